/*
 * Stand-in for the ads SDK's banner sizes: SMART_BANNER is the banner that fills the screen's width.
 */
package com.google.android.gms.ads;

public final class AdSize {
    /**
     * Carries no width or height here, unlike the SDK's size.
     */
    public static final AdSize SMART_BANNER = new AdSize();
}
