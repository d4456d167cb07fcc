/*
 * Handles a button click on the effect screen. When the activity holds an original bitmap, it asks
 * the activity to share the image; otherwise it shows a short toast asking for a photo first.
 */
package com.dordador.piceditorbooth;

import android.view.View;
import android.widget.Toast;

class EffectApplyClickListener implements View.OnClickListener {

    final EffectActivity activity;

    EffectApplyClickListener(EffectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.originalBitmap != null) {
            // Share the image
            activity.shareImage();
        } else {
            // No image selected yet
            Toast.makeText(activity.getApplicationContext(), ""
                    + activity.getString(R.string.text_photofirst), Toast.LENGTH_SHORT).show();
        }

    }
}
