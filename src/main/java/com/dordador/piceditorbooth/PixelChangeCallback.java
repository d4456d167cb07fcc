package com.dordador.piceditorbooth;

/**
 * Called when the pixel at x, y of the given tab changes.
 */
public interface PixelChangeCallback {
	public void onPixelChanged(TabItem tab, int x, int y);
}
