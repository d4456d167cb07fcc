package com.dordador.piceditorbooth;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * Holds the PopupWindow that a popup menu shows its content in.
 */
public class BasePopup {
    protected PopupWindow popupWindow;
    protected WindowManager windowManager;

    public BasePopup(Context context) {
        popupWindow = new PopupWindow(context);
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    public void setContentView(View root) {
        popupWindow.setContentView(root);
    }

    /**
     * Sizes the window to its content; a touch outside closes it, which needs a background.
     */
    protected void preShow() {
        // A PopupWindow only closes on an outside touch if it has a background, so a transparent
        // one is set instead of none.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setTouchable(true);
        // Focusable lets the window take key events, so Back closes it as well.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
    }

    public void setPopupDismissListener(PopupWindow.OnDismissListener listener) {
        popupWindow.setOnDismissListener(listener);
    }

    /**
     * Closing this way also runs the listener given to setPopupDismissListener.
     */
    public void dismiss() {
        popupWindow.dismiss();
    }
}
