/*
 * Closes the add-photo screen on click, skipping the check and grid launch that confirming does.
 */
package com.dordador.piceditorbooth;

import android.view.View;

class CancelAddPhotoListener implements View.OnClickListener {
    final ActivityAddPhoto activity;

    CancelAddPhotoListener(ActivityAddPhoto activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
