/*
 * Decodes a full image for the grid off the UI thread, passing the grid screen's height to the
 * decoder, then sets the result on the given view. Execute it with the view first and the Uri
 * second; the Uri is turned into a file path before decoding, and no tag check guards the final
 * set.
 */
package com.dordador.piceditorbooth;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.dordador.piceditorbooth.util.ImageUtils;

class LoadGridImageTask extends AsyncTask {
    ImageView imageView;
    final ActivityCGrid activity;

    LoadGridImageTask(ActivityCGrid activity) {
        this.activity = activity;
    }

    protected Bitmap loadImage(Object... arguments) {
        imageView = (ImageView)arguments[0];
        Uri imageUri = (Uri)arguments[1];
        return ImageUtils.decodeBitmap(activity.screenHeight, activity.getRealPathFromUri(imageUri), activity);
    }

    protected void showBitmap(Bitmap bitmap) {
        super.onPostExecute(bitmap);
        imageView.setImageBitmap(bitmap);
    }

    @Override
    protected Object doInBackground(Object... obj) {
        return loadImage(obj);
    }

    @Override
    protected void onPostExecute(Object obj) {
        showBitmap((Bitmap) obj);
    }
}
