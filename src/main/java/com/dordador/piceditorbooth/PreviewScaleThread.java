/*
 * Decodes a downsampled copy of the activity's image off the main thread and passes it to
 * EffectProcessor.applyEffect with the arguments 5 and 110. It stores the result and then messages
 * the filter handler.
 */
package com.dordador.piceditorbooth;

import android.graphics.Bitmap;

class PreviewScaleThread extends Thread {
    final EffectActivity activity;
    PreviewScaleThread(EffectActivity activity)
    {
        this.activity = activity;
    }

    public void run() {

        try
        {
            Bitmap resized = activity.decodeSampledBitmap();
            activity.resultBitmap = EffectProcessor.applyEffect(resized , 5, 110);
        }
        catch (Exception ex) { } // ignore errors

        activity.filterHandler.sendEmptyMessage(0);
    }

}
