package com.dordador.piceditorbooth;

import android.widget.SeekBar;

/**
 * Stores the slider progress on the activity and starts the custom effect when the slider is released.
 */
class SeekBarProgressListener implements SeekBar.OnSeekBarChangeListener {
    final TabChangeListenerImpl owner;
    SeekBarProgressListener(TabChangeListenerImpl owner) {
        this.owner = owner;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only records the value; the custom effect runs once, when the slider is released, not on
        // every step of a drag.
        owner.activity.opacity = progress;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        owner.activity.startCustomEffect();
    }
}
