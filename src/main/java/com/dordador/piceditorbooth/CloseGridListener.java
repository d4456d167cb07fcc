/*
 * Closes the grid screen when the attached view is clicked; this listener saves nothing first.
 */
package com.dordador.piceditorbooth;

import android.view.View;

class CloseGridListener implements View.OnClickListener {
    final ActivityCGrid activity;

    CloseGridListener(ActivityCGrid activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
