/*
 * Shows the start screen's interstitial as soon as it has loaded; a failed load is ignored, so
 * nothing is shown in that case.
 */
package com.dordador.piceditorbooth;

import com.google.android.gms.ads.AdListener;

class StartActivityAdListener extends AdListener {
    final StartActivity activity;

    StartActivityAdListener(final StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {
        activity.showInterstitialAd();
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {

    }
}
