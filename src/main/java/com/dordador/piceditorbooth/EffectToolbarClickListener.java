/*
 * Opens the activity's menu adapter anchored to the clicked view, so the popup appears next to the
 * view that was tapped.
 */
package com.dordador.piceditorbooth;

import android.view.View;

class EffectToolbarClickListener implements View.OnClickListener {

    final EffectActivity activity;

    EffectToolbarClickListener(EffectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        activity.menuAdapter.show(v);

    }
}
