/*
 * Opens the add-photo screen on click; the start screen stays underneath, unlike
 * ConfirmPhotosListener, which finishes its own screen.
 */
package com.dordador.piceditorbooth;

import android.content.Intent;
import android.view.View;

class OpenAddPhotoListener implements View.OnClickListener {
    final StartActivity activity;

    OpenAddPhotoListener(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(activity, ActivityAddPhoto.class);
        activity.startActivity(i);
    }
}
