/*
 * Main-thread handler for the filter screen. It dismisses the progress dialog, printing rather
 * than rethrowing any exception, and then shows the result bitmap in the effect view, so the image
 * still updates if the dismissal fails.
 */
package com.dordador.piceditorbooth;

import android.os.Handler;
import android.os.Message;

class PreviewUpdateHandler extends Handler {
    final FilterActivity activity;
    PreviewUpdateHandler(FilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {

        try {

            activity.progressDialog.dismiss();

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Update ImageView with result bitmap
        activity.effectView.setImageBitmap(activity.resultBitmap);
    }
}
