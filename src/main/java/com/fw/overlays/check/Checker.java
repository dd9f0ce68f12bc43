/*
 * Declares a single query reporting whether something is enabled.
 */
package com.fw.overlays.check;

public interface Checker {
	
	boolean isEnabled();

}
