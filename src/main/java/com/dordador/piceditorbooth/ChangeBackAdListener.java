/*
 * Shows the background screen's banner view once an ad load succeeds; no other ad callback here
 * changes its visibility.
 */
package com.dordador.piceditorbooth;

import android.view.View;

import com.google.android.gms.ads.AdListener;

class ChangeBackAdListener extends AdListener {
    final ChangeBack activity;

    ChangeBackAdListener(ChangeBack activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        activity.adView.setVisibility(View.VISIBLE);
    }
}
