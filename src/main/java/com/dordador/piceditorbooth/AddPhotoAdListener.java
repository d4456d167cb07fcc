package com.dordador.piceditorbooth;

import android.view.View;

import com.google.android.gms.ads.AdListener;

/**
 * Makes the activity's banner visible only once the ad has loaded.
 */
class AddPhotoAdListener extends AdListener {
    final ActivityAddPhoto activity;

    AddPhotoAdListener(ActivityAddPhoto activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        activity.adView.setVisibility(View.VISIBLE);
    }
}
