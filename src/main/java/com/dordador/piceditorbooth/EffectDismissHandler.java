/*
 * Main-thread handler that, on any message, dismisses the activity's progress dialog and shows the
 * activity's result bitmap in the effect view.
 */
package com.dordador.piceditorbooth;

import android.os.Handler;
import android.os.Message;

class EffectDismissHandler extends Handler {
    final EffectActivity activity;
    EffectDismissHandler(EffectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {

        activity.progressDialog.dismiss();
        activity.effectView.setImageBitmap(activity.resultBitmap);
    }
}
