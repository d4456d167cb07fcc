/*
 * Returns the tapped background to whoever started ChangeBack: the resource id at the clicked
 * position goes into the result under "CbackPos" with RESULT_OK, then the screen closes.
 */
package com.dordador.piceditorbooth;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class BackItemClickListener implements AdapterView.OnItemClickListener {
    final ChangeBack activity;

    BackItemClickListener(ChangeBack activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        Intent output = new Intent();
        output.putExtra("CbackPos", activity.backgroundIds[position]);
        activity.setResult(Activity.RESULT_OK, output);
        activity.finish();

    }
}
