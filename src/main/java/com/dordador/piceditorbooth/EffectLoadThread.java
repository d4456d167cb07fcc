/*
 * Renders the activity's filtered bitmap off the main thread and stores it as the result. It then
 * messages the sketch handler, even if rendering threw.
 */
package com.dordador.piceditorbooth;

class EffectLoadThread extends Thread {
    final EffectActivity activity;
    EffectLoadThread(EffectActivity activity)
    {
        this.activity = activity;
    }

    public void run() {

        try
        {
            activity.resultBitmap = activity.renderFilteredBitmap();
        }
        catch (Exception ex) { } // ignore errors

        activity.sketchHandler.sendEmptyMessage(0);
    }

}
