/*
 * Cancels the dialog, then opens the same external image picker as PickImageDialogListener but
 * under request code 4, so the start screen can tell this result apart by that code.
 */
package com.dordador.piceditorbooth;

import android.app.Dialog;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

class PickVideoDialogListener implements View.OnClickListener {
    final StartActivity activity;
    private final Dialog dialog;

    PickVideoDialogListener(StartActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.cancel();
        activity.startActivityForResult(
                new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
                4);
    }
}
