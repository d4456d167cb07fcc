package com.dordador.piceditorbooth;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import java.io.File;

/**
 * Cancels the dialog, then asks the camera to write "my-photo.jpg" on external storage, the file
 * that StartActivity reads back; the result returns with request code 1.
 */
class PhotoSourceCameraListener implements View.OnClickListener {
    final StartActivity activity;
    private final Dialog dialog;
    private final int requestCode;

    PhotoSourceCameraListener(StartActivity activity, Dialog dialog) {
        // Default code 1; EffectSourceCameraListener passes 3.
        this(activity, dialog, 1);
    }

    PhotoSourceCameraListener(StartActivity activity, Dialog dialog, int requestCode) {
        this.activity = activity;
        this.dialog = dialog;
        this.requestCode = requestCode;
    }

    @Override
    public void onClick(View view) {
        // The dialog is cancelled before the camera is started.
        this.dialog.cancel();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // With EXTRA_OUTPUT the camera writes the full picture to this file, and the result intent
        // need not carry the image.
        intent.putExtra(MediaStore.EXTRA_OUTPUT,
                Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "my-photo.jpg")));
        activity.startActivityForResult(intent, requestCode);
    }
}
