/*
 * Hands the click to the start screen's showPhotoSourceDialog; the listener only keeps the
 * activity reference.
 */
package com.dordador.piceditorbooth;

import android.view.View;

class StartActivityClickListener implements View.OnClickListener {
    final StartActivity activity;

    StartActivityClickListener(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showPhotoSourceDialog();
    }
}
