/*
 * Moves from photo picking to the grid screen only when at least one path has been collected;
 * otherwise it shows a short toast and stays on this screen.
 */
package com.dordador.piceditorbooth;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

class ConfirmPhotosListener implements View.OnClickListener {
    final ActivityAddPhoto activity;

    ConfirmPhotosListener(ActivityAddPhoto activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (ActivityAddPhoto.photoPaths.size() > 0) {
            Intent i = new Intent(activity, ActivityCGrid.class);
            activity.startActivity(i);
            // The picking screen finishes, so going back from the grid does not return to it.
            activity.finish();
        } else {
            Toast.makeText(activity.getApplicationContext(), "" + activity.getString(R.string.text_photofirst), Toast.LENGTH_SHORT).show();
        }

    }
}
