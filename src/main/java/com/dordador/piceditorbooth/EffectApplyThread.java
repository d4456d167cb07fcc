/*
 * Applies the effect at the stored index to the activity's image bitmap off the main thread and
 * stores the result on the activity. Any exception is dropped, so the preview handler is messaged
 * either way.
 */
package com.dordador.piceditorbooth;

class EffectApplyThread extends Thread {
    private final int index;
    final FilterActivity activity;
    EffectApplyThread(FilterActivity activity,int position)
    {
        this.activity = activity;
        index = position;
    }

    public void run() {

        try
        {
            activity.resultBitmap = activity.applyEffect(index,activity.imageBitmap);

        }
        catch (Exception ex) { } // ignore errors

        activity.previewHandler.sendEmptyMessage(0);
    }

}
