/*
 * Runs the activity's overlay effect off the main thread, then sends an empty message to the
 * preview handler, even when the effect throws.
 */
package com.dordador.piceditorbooth;

class EffectApplyThread2 extends Thread {
    final EffectActivity activity;
    EffectApplyThread2(EffectActivity activity)
    {
        this.activity = activity;
    }

    public void run() {

        try
        {
            activity.applyOverlayEffect();
        }
        catch (Exception ex) { } // ignore errors

        activity.previewHandler.sendEmptyMessage(0);
    }

}
