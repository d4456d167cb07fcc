package com.dordador.piceditorbooth;

class EffectIdleCallback implements Completable {

    final EffectActivity activity;
    EffectIdleCallback(EffectActivity activity) {
        this.activity = activity;
    }

    /**
     * Does nothing when the menu closes, so registering this callback has no side effects.
     */
    @Override
    public void onDismiss() {
    }
}
