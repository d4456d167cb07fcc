/*
 * Save button listener on the effect screen. With an original bitmap present, it asks the activity
 * to save the image, passing true; without one, it shows a short toast asking for a photo first.
 */
package com.dordador.piceditorbooth;

import android.view.View;
import android.widget.Toast;

class EffectSaveClickListener implements View.OnClickListener {

    final EffectActivity activity;

    EffectSaveClickListener(EffectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.originalBitmap != null) {
            // Save the image
            activity.saveImage(true);
        } else {
            // No image selected yet
            Toast.makeText(activity.getApplicationContext(), ""
                    + activity.getString(R.string.text_photofirst), Toast.LENGTH_SHORT).show();
        }

    }
}
