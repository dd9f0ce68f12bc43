/*
 * Chains two animations: when the animation it listens to ends, the activity redraws its on/off
 * state, then one shared fade-in animation starts on both the toggle image and the state text.
 */
package com.telsara.offline;

import android.view.animation.Animation;

class ToggleAnimationListener implements Animation.AnimationListener {

	final MainActivity activity;
	private final Animation animIn;

	ToggleAnimationListener(MainActivity a, Animation animIn) {
		this.activity = a;
		this.animIn = animIn;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Faded out: show the new state, then fade it back in.
		activity.updateUi();
		activity.toggleImage.startAnimation(animIn);
		activity.stateText.startAnimation(animIn);
	}
}
