/*
 * Handles taps in the filter gallery: the tapped position becomes EffectActivity.effectIndex,
 * reached through the owning TabChangeListenerImpl, and then the activity redraws.
 */
package com.dordador.piceditorbooth;

import android.view.View;
import android.widget.AdapterView;

class TabItemClickListener implements AdapterView.OnItemClickListener {
	final TabChangeListenerImpl tabListener;
	
	TabItemClickListener(TabChangeListenerImpl parentClass) {
		tabListener = parentClass;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		tabListener.activity.effectIndex = position;
		tabListener.activity.startCustomEffect();
	}
};
