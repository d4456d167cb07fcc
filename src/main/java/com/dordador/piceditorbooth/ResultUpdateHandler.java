/*
 * Collects effect thumbnails one at a time on the main thread. Each message appends the thumbnail
 * that the preview thread just cached. The handler then either starts the next preview or, once
 * the last one is in, fills the effect gallery.
 */
package com.dordador.piceditorbooth;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.Gallery;

class ResultUpdateHandler extends Handler {
    final FilterActivity activity;

    ResultUpdateHandler(FilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {

        try {

            activity.progressDialog.dismiss();

        } catch (Exception ex) {
            ex.printStackTrace();
        }


        // Stores the finished preview, then chains the next one up to 36; at 37 the gallery is
        // built.
        activity.effectList.add(activity.cachedBitmap);
        // At 36 the counter moves to 37 and requests that preview. Its reply then fails this test
        // and takes the gallery branch below; values above 37 add the bitmap but start nothing.
        if(activity.selectedEffect <= 36)
        {
            activity.selectedEffect += 1;
            activity.previewEffectAsync(activity.selectedEffect);
        }
        else if(activity.selectedEffect == 37)
        {
            activity.effectGallery = (Gallery) activity.findViewById(R.id.galleryeffect);
            // The gallery is built from every collected bitmap in arrival order, and taps on it go
            // through FilterGalleryItemClickListener.
            Bitmap items[] = activity.effectList.toArray (new Bitmap[activity.effectList.size ()]);
            GalleryAdapter adap = new GalleryAdapter(activity, items);
            activity.effectGallery.setAdapter(adap);
            activity.effectGallery.setOnItemClickListener(new FilterGalleryItemClickListener(this));
        }


    }
}
