/*
 * Makes the grid screen's banner visible once an ad has loaded; other ad events keep the default
 * behavior.
 */
package com.dordador.piceditorbooth;

import android.view.View;

import com.google.android.gms.ads.AdListener;

class GridAdListener extends AdListener {
    final ActivityCGrid gridActivity;

    GridAdListener(ActivityCGrid gridActivity) {
        this.gridActivity = gridActivity;
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        gridActivity.adView.setVisibility(View.VISIBLE);
    }
}
