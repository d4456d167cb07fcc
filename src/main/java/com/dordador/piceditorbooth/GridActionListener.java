/*
 * Forwards a click to the grid screen's shareImage method; all of the work happens there.
 */
package com.dordador.piceditorbooth;

import android.view.View;

class GridActionListener implements View.OnClickListener {
    final ActivityCGrid activity;

    GridActionListener(ActivityCGrid activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.shareImage();
    }
}
