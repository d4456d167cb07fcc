/*
 * A plain Dialog built with the given context and theme, which also holds the start screen.
 */
package com.dordador.piceditorbooth;

import android.app.Dialog;
import android.content.Context;

class StartActivityDialog extends Dialog {
    final StartActivity activity;

    StartActivityDialog(StartActivity activity, Context ctx, int style) {
        super(ctx, style);
        this.activity = activity;
    }
}
