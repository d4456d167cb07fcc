/*
 * Shows a centered loading dialog whose image runs a frame animation. create builds it from a
 * fixed layout and the panel theme, and the animation is started each time the window's focus
 * changes.
 */
package com.dordador.piceditorbooth;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.widget.ImageView;

public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context, int theme) {
        super(context, theme);
    }

    public static LoadingDialog create(Context context,
                                       String title, String message) {
        LoadingDialog dialog=null;
        if(title == null || title.length() == 0)
            dialog = new LoadingDialog(context, android.R.style.Theme_Panel);
        else
            dialog = new LoadingDialog(context, android.R.style.Theme_Panel);
        dialog.setContentView(R.layout.custome_dialog);
        dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        return dialog;

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        ImageView loadingImage = (ImageView)findViewById(R.id.loadingImageView);
        // The image's background in the layout must be an AnimationDrawable, or this cast fails;
        // starting the animation here waits until the window is actually showing.
        AnimationDrawable frameAnimation = (AnimationDrawable) loadingImage.getBackground();
        frameAnimation.start();
    }
}
