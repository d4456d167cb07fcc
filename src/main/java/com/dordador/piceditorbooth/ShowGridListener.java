/*
 * Calls the grid screen's saveImage with true on click; what the flag does is decided inside that
 * method.
 */
package com.dordador.piceditorbooth;

import android.view.View;

class ShowGridListener implements View.OnClickListener {
    final ActivityCGrid activity;

    ShowGridListener(ActivityCGrid activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.saveImage(true);
    }
}
