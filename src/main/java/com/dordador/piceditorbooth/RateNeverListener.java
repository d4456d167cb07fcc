package com.dordador.piceditorbooth;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

/**
 * Stores "Never" so showRateDialog skips the dialog from now on, then closes it and leaves the app.
 */
class RateNeverListener extends RateNoListener {

    RateNeverListener(StartActivity activity, Dialog dialog) {
        super(activity, dialog);
    }

    @Override
    public void onClick(View view) {
        // commit() writes at once, so the value is stored before super.onClick finishes the
        // activity.
        activity.getSharedPreferences(StartActivity.prefsName, Context.MODE_WORLD_READABLE).edit()
                .putString("Rate_Dialog", "Never").commit();
        super.onClick(view);
    }
}
