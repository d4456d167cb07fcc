package com.dordador.piceditorbooth;

import android.view.View;

/**
 * Shows StartActivity's photo-source dialog, like the "more" button.
 */
class EditClickListener implements View.OnClickListener {
    final StartActivity activity;

    EditClickListener(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showPhotoSourceDialog();
    }
}
