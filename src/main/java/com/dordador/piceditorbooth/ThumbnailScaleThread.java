/*
 * Decodes a downsampled copy of the activity's image off the main thread and passes it to
 * EffectProcessor.applyEffect with the arguments 4 and 110. It stores the result and then messages
 * the overlap handler.
 */
package com.dordador.piceditorbooth;

import android.graphics.Bitmap;

class ThumbnailScaleThread extends Thread {
    final EffectActivity activity;
    ThumbnailScaleThread(EffectActivity activity)
    {
        this.activity = activity;
    }

    public void run() {

        try
        {
            Bitmap resized = activity.decodeSampledBitmap();
            activity.resultBitmap = EffectProcessor.applyEffect(resized , 4, 110);

        }
        catch (Exception ex) { } // ignore errors

        activity.overlapHandler.sendEmptyMessage(0);
    }

}
