/*
 * Save button listener on the filter screen. If the activity has an image bitmap, it calls
 * saveResultImage with true; otherwise it shows a short toast asking for a photo first.
 */
package com.dordador.piceditorbooth;

import android.view.View;
import android.widget.Toast;

class SaveClickListener implements View.OnClickListener {

    final FilterActivity activity;

    SaveClickListener(FilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.imageBitmap != null) {
            // Save the image
            activity.saveResultImage(true);
        } else {
            // No image selected yet
            Toast.makeText(activity.getApplicationContext(), ""
                    + activity.getString(R.string.text_photofirst), Toast.LENGTH_SHORT).show();
        }
    }
}
