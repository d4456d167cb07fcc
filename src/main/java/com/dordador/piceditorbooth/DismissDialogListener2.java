/*
 * Cancels the dialog it was built with when the view is clicked; the start screen reference is
 * kept but never used here.
 */
package com.dordador.piceditorbooth;

import android.app.Dialog;
import android.view.View;

class DismissDialogListener2 implements View.OnClickListener {
    final StartActivity activity;
    private final Dialog dialog;

    DismissDialogListener2(final StartActivity activity, final Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View view) {
        dialog.cancel();
    }
}
