/*
 * Main-thread handler that, on any message, dismisses the activity's progress dialog and then
 * shows the activity's result bitmap in the effect view.
 */
package com.dordador.piceditorbooth;

import android.os.Handler;
import android.os.Message;

class EffectUpdateHandler extends Handler {
    final EffectActivity activity;
    EffectUpdateHandler(EffectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {

        activity.progressDialog.dismiss();

        // Update ImageView with result bitmap
        activity.effectView.setImageBitmap(activity.resultBitmap);

    }
}
