/*
 * Opens the background picker for a result under request code 111; BackItemClickListener answers
 * with the chosen resource id in "CbackPos".
 */
package com.dordador.piceditorbooth;

import android.content.Intent;
import android.view.View;

class OpenChangeBackListener implements View.OnClickListener {
    final ActivityCGrid activity;

    OpenChangeBackListener(ActivityCGrid activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(activity, ChangeBack.class);
        activity.startActivityForResult(i, 111);
    }
}
