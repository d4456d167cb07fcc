/*
 * Switches EffectActivity's bottom panel between filter mode and skin mode in response to a menu
 * action. Each switch shows one bottom layout, hides the other, builds a new ImageAdapter and item
 * listener for the matching gallery, and then closes the menu.
 */
package com.dordador.piceditorbooth;

import android.view.View;
import android.widget.SeekBar;

class TabChangeListenerImpl implements PixelChangeCallback {
	final EffectActivity activity;
	TabChangeListenerImpl(EffectActivity activity) {
		this.activity = activity;
	}
	/**
	 * Item 2 switches to filter mode (galleryPosition 0) and item 3 to skin mode (galleryPosition
	 * 1). Either way the menu closes.
	 */
	@Override
	public void onActionItemClick(TabItem item, int pos,
			int actionId) {
		if(actionId == 2) {
			activity.galleryPosition = 0;
			activity.bottomLayoutOne.setVisibility(View.VISIBLE);
			activity.bottomLayoutTwo.setVisibility(View.GONE);
			// A new adapter and listener are built on every switch. TabItemClickListener reaches
			// the activity through this object.
			activity.filterGallery.setAdapter(new ImageAdapter(activity, activity.FilterSource));
			activity.filterGallery.setOnItemClickListener(new TabItemClickListener(this));
			activity.opacityBar = (SeekBar) activity.findViewById(R.id.opacity_bar);
			// Pushes the stored opacity into the bar so it shows the value chosen last time.
			activity.opacityBar.setProgress(activity.opacity);
			activity.opacityBar.setOnSeekBarChangeListener(new SeekBarProgressListener(this));
		} else if(actionId == 3) {
			activity.galleryPosition = 1;
			activity.bottomLayoutOne.setVisibility(View.GONE);
			activity.bottomLayoutTwo.setVisibility(View.VISIBLE);
			// Skin mode has no opacity bar setup; only the effect gallery gets a new adapter and
			// listener.
			activity.effectGallery.setAdapter(new ImageAdapter(activity, activity.skinIds));
			activity.effectGallery.setOnItemClickListener(new GalleryItemClickListener(this));
		}
		// Any other actionId only closes the menu.
		activity.menuAdapter.dismiss();
	}
};
