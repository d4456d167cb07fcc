package com.dordador.piceditorbooth;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

/**
 * Asks the gallery for one more photo; the result returns to ActivityAddPhoto with request code 1.
 */
class AddPhotoClickListener implements View.OnClickListener {
    final ActivityAddPhoto activity;

    AddPhotoClickListener(ActivityAddPhoto activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Request code 1 is the code the tests feed back to ActivityAddPhoto.onActivityResult for
        // a gallery pick.
        activity.startActivityForResult(
                new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 1);
    }
}
