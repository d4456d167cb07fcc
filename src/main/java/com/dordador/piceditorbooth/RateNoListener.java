/*
 * The Ok and Never listeners do their own step first and then call onClick here, so they also
 * dismiss the dialog and finish.
 */
package com.dordador.piceditorbooth;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the rate dialog and leaves the app.
 */
class RateNoListener implements View.OnClickListener {
    final StartActivity activity;
    private final Dialog dialog;

    RateNoListener(StartActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        activity.finish();
    }
}
