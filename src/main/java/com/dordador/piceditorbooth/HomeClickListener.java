/*
 * Click listener that closes the filter screen by finishing its activity.
 */
package com.dordador.piceditorbooth;

import android.view.View;

class HomeClickListener implements View.OnClickListener {
    final FilterActivity activity;
    HomeClickListener(FilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
