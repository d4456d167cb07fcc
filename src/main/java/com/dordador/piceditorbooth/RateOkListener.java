package com.dordador.piceditorbooth;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the app's store page, then closes the rate dialog and leaves the app.
 */
class RateOkListener extends RateNoListener {

    RateOkListener(StartActivity activity, Dialog dialog) {
        super(activity, dialog);
    }

    @Override
    public void onClick(View view) {
        // The store page is started first; super then closes the dialog and finishes this
        // activity.
        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + activity.getPackageName())));
        super.onClick(view);
    }
}
