/*
 * Closes the photo-source dialog and asks the system picker for an image from external storage;
 * the choice returns to the start screen under request code 2.
 */
package com.dordador.piceditorbooth;

import android.app.Dialog;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

class PickImageDialogListener implements View.OnClickListener {
    final StartActivity activity;
    private final Dialog dialog;

    PickImageDialogListener(StartActivity startActivity, Dialog dialog) {
        this.activity = startActivity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The dialog is cancelled first so it is not left open behind the picker.
        this.dialog.cancel();
        activity.startActivityForResult(
                new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
                2);
    }
}
