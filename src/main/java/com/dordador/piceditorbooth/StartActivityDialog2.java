/*
 * Same shape as StartActivityDialog: a Dialog with the given context and theme, plus a reference
 * to the start screen.
 */
package com.dordador.piceditorbooth;

import android.app.Dialog;
import android.content.Context;

class StartActivityDialog2 extends Dialog {
    final StartActivity activity;

    StartActivityDialog2(StartActivity activity, Context context, int themeResId) {
        super(context, themeResId);
        this.activity = activity;
    }
}
