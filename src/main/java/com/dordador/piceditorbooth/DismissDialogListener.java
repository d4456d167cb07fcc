/*
 * Cancels the given dialog on click, so the dialog's cancel path runs rather than a plain dismiss;
 * the activity reference is only stored.
 */
package com.dordador.piceditorbooth;

import android.app.Dialog;
import android.view.View;

class DismissDialogListener implements View.OnClickListener {
    final StartActivity activity;
    private final Dialog dialog;

    DismissDialogListener(final StartActivity activity, final Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View view) {
        dialog.cancel();
    }
}
