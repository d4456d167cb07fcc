/*
 * Builds a photo row's thumbnail off the UI thread and sets it on the row's image view back on the
 * UI thread. Execute it with the view first and the Uri second.
 */
package com.dordador.piceditorbooth;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.ImageView;

class LoadBitmapTask extends AsyncTask {
    ImageView imageView;
    Uri uri;
    final ActivityAddPhoto activity;

    LoadBitmapTask(ActivityAddPhoto activity) {
        this.activity = activity;
    }

    protected Bitmap loadBitmap(Object... arguments) {
        imageView = (ImageView)arguments[0];
        uri = (Uri)arguments[1];
        return ActivityAddPhoto.createThumbnail(uri, activity.getContentResolver(), new BitmapFactory.Options());
    }

    protected void showBitmap(Bitmap bitmap) {
        super.onPostExecute(bitmap);
        // PhotoListAdapter tags the view with the path it parses into this Uri, so a mismatch
        // means the row was rebound to another photo in the meantime.
        if (uri.toString().equals(imageView.getTag())) {
            imageView.setImageBitmap(bitmap);
        }
    }

    @Override
    protected Object doInBackground(Object... obj) {
        return loadBitmap(obj);
    }

    @Override
    protected void onPostExecute(Object obj) {
        showBitmap((Bitmap) obj);
    }
}
