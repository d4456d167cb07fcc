/*
 * Copies every seek bar move into EffectActivity.opacity but asks the activity to redraw only when
 * the touch ends, so dragging does not start the effect on each step.
 */
package com.dordador.piceditorbooth;

import android.widget.SeekBar;

class OpacitySeekBarListener implements SeekBar.OnSeekBarChangeListener {
	final EffectActivity activity;
	OpacitySeekBarListener(EffectActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// Also runs for setProgress calls made in code, where fromUser is false; the value is
		// stored either way.
		activity.opacity = progress;
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {		
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		activity.startCustomEffect();
	}
};
