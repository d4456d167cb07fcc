/*
 * Hands the click to the start screen's showEffectSourceDialog; this listener keeps no state of
 * its own beyond that reference.
 */
package com.dordador.piceditorbooth;

import android.view.View;

class StartActivityActionListener implements View.OnClickListener {
    final StartActivity activity;

    StartActivityActionListener(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showEffectSourceDialog();
    }
}
