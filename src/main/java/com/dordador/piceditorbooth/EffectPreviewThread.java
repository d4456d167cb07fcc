/*
 * Builds the preview thumbnail for one effect index off the main thread and stores it in the
 * activity's cached bitmap. Exceptions are dropped, so the result handler is messaged either way.
 */
package com.dordador.piceditorbooth;

class EffectPreviewThread extends Thread {
    private final int index;
    final FilterActivity activity;
    EffectPreviewThread(FilterActivity activity, int position)
    {
        this.activity = activity;
        index = position;
    }

    public void run() {

        try
        {
            activity.cachedBitmap = activity.applyEffectToThumbnail(index);

        }
        catch (Exception ex) { } // ignore errors

        activity.resultHandler.sendEmptyMessage(0);
    }

}
