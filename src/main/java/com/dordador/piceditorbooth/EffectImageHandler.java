/*
 * Main-thread handler that shows the activity's result bitmap in the effect view, then dismisses
 * the progress dialog. Any exception from the dismissal is printed instead of propagated.
 */
package com.dordador.piceditorbooth;

import android.os.Handler;
import android.os.Message;

class EffectImageHandler extends Handler {
    final EffectActivity activity;
    EffectImageHandler(EffectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {

        // Update ImageView with result bitmap
        activity. effectView.setImageBitmap(activity.resultBitmap);


        try {

            activity.progressDialog.dismiss();

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
