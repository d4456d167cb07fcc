/*
 * Turns a tap on an effect list item into a redraw in EffectActivity: the tapped position is
 * stored as effectIndex, then startCustomEffect runs.
 */
package com.dordador.piceditorbooth;

import android.view.View;
import android.widget.AdapterView;

class EffectItemClickListener implements AdapterView.OnItemClickListener {

	final EffectActivity activity;
	EffectItemClickListener(EffectActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		activity.effectIndex = position;
		activity.startCustomEffect();
	}
};
