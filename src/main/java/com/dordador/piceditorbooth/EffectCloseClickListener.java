/*
 * Click listener that closes the effect screen by finishing the activity it was given.
 */
package com.dordador.piceditorbooth;

import android.view.View;

class EffectCloseClickListener implements View.OnClickListener {

    final EffectActivity activity;
    EffectCloseClickListener(EffectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
