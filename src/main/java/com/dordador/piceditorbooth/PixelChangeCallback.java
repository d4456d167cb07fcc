package com.dordador.piceditorbooth;

/**
 * Called when an item of the given popup menu is clicked, with the item's position and id.
 */
public interface PixelChangeCallback {
	public void onActionItemClick(TabItem tab, int pos, int actionId);
}
