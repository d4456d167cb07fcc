/*
 * Runs the activity's blur task at the current blur level off the main thread and stores the
 * rendered result. It then messages the blur handler, even when rendering throws.
 */
package com.dordador.piceditorbooth;

class EffectRenderThread extends Thread {

    final EffectActivity activity;
    EffectRenderThread(EffectActivity activity)
    {
        this.activity = activity;
    }

    public void run() {

        try
        {
            activity.resultBitmap = activity.blurTask.render(activity.blurLevel);
        }
        catch (Exception ex) { } // ignore errors

        activity.blurHandler.sendEmptyMessage(0);
    }

}
