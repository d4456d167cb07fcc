/*
 * Shows a list of effect actions in a popup anchored to a view, with an arrow pointing at the
 * anchor. The constructor inflates a horizontal layout for orientation 0 and a vertical one
 * otherwise. addAction appends one row per EffectItem to the tracks container, with separators
 * between horizontal rows. show measures the content, places the popup above or below the anchor,
 * whichever side has more room, shrinks the scroller when the content does not fit, and matches
 * the arrow and animation. Dismissal is forwarded to the registered Completable unless
 * suppressDismiss is set.
 */
package com.dordador.piceditorbooth;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class TabItem extends BasePopup implements PopupWindow.OnDismissListener {
    /**
     * Root of the inflated popup layout; each inflateContent call replaces it.
     */
    private View contentView;
    private ImageView arrowUp;
    private ImageView arrowDown;
    private LayoutInflater inflater;
    private ViewGroup tracks;
    /**
     * Receives forwarded dismissals; it stays null until setOnDismissListener is called.
     */
    private Completable dismissListener;
    private ScrollView scroller;

    /**
     * Items in insertion order. An item's index here equals the position given to its row's click
     * listener.
     */
    private List<EffectItem> actions = new ArrayList<EffectItem>();

    /**
     * Cached after the first show measures the content; 0 means it has not been measured yet.
     */
    private int contentWidth = 0;

    /**
     * When true, onDismiss does not notify dismissListener; show resets it to false.
     */
    boolean suppressDismiss;

    private int orientation;

    /**
     * Selects the branch in applyAnimation: 5 chooses by anchor position, 1 to 4 force the left,
     * right, center or reflect styles, and any other value sets no style.
     */
    private int animationStyleMode;
    /**
     * Number of rows added so far, which is also the position handed to the next row's click
     * listener.
     */
    private int actionCount;
    /**
     * Insert position in tracks that counts both the rows and the separators this class adds. For
     * example, three horizontal items leave it at 5 while actionCount is 3.
     */
    private int nextChildIndex;

    PixelChangeCallback actionSelectedListener;

    /**
     * The layout is inflated here, before any addAction call, because addAction writes into the
     * tracks container that this layout provides.
     */
    public TabItem(Context context, int orientation) {
        super(context);

        this.orientation = orientation;

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // 0 = horizontal layout
        if (this.orientation == 0) {
            inflateContent(R.layout.popup_horizontal);
        }
        else {
            inflateContent(R.layout.popup_vertical);
        }

        // 5 = pick the animation from the anchor position
        animationStyleMode = 5;
        actionCount = 0;
    }

    /**
     * Shows the requested arrow and hides the other one. The shown arrow's left margin centers it
     * on requestedX within the popup; for example, requestedX 100 with a 20-pixel arrow gives a
     * margin of 90. Only the up arrow is measured, and that width is used for both arrows.
     */
    private void positionArrow(int whichArrow, int requestedX) {
        final View showArrow = (whichArrow == R.id.arrow_up) ? arrowUp : arrowDown;
        final View hideArrow = (whichArrow == R.id.arrow_up) ? arrowDown : arrowUp;

        final int arrowWidth = arrowUp.getMeasuredWidth();

        showArrow.setVisibility(View.VISIBLE);

        ViewGroup.MarginLayoutParams param = (ViewGroup.MarginLayoutParams) showArrow.getLayoutParams();

        param.leftMargin = requestedX - arrowWidth / 2;

        hideArrow.setVisibility(View.INVISIBLE);
    }

    /**
     * In mode 5 the screen is split into quarters by the arrow's left edge. For example, width
     * 1080 gives bounds 270 and 810, so arrowPos 200 picks Left, 500 picks Center and 900 picks
     * Right. onTop selects the PopUp styles, otherwise the PopDown ones.
     */
    private void applyAnimation(int deskWidth, int anchorX, boolean onTop) {
        int arrowPos = anchorX - arrowUp.getMeasuredWidth() / 2;

        switch (animationStyleMode) {
            case 5:
                if (arrowPos <= deskWidth / 4)
                    popupWindow.setAnimationStyle((onTop) ? R.style.Animations_PopUpMenu_Left : R.style.Animations_PopDownMenu_Left);
                else if (arrowPos > deskWidth / 4 && arrowPos < deskWidth / 4 * 3)
                    popupWindow.setAnimationStyle((onTop) ? R.style.Animations_PopUpMenu_Center : R.style.Animations_PopDownMenu_Center);
                else
                    popupWindow.setAnimationStyle((onTop) ? R.style.Animations_PopUpMenu_Right : R.style.Animations_PopDownMenu_Right);

                break;

            case 1:
                popupWindow.setAnimationStyle((onTop) ? R.style.Animations_PopUpMenu_Left : R.style.Animations_PopDownMenu_Left);
                break;

            case 2:
                popupWindow.setAnimationStyle((onTop) ? R.style.Animations_PopUpMenu_Right : R.style.Animations_PopDownMenu_Right);
                break;

            case 3:
                popupWindow.setAnimationStyle((onTop) ? R.style.Animations_PopUpMenu_Center:R.style.Animations_PopDownMenu_Center);
                break;

            case 4:
                popupWindow.setAnimationStyle((onTop) ? R.style.Animations_PopUpMenu_Reflect:R.style.Animations_PopDownMenu_Reflect);
                break;
        }
    }

    /**
     * Index matches the row position passed to the click listener; an out-of-range index makes the
     * list throw IndexOutOfBoundsException.
     */
    public EffectItem getAction(int index) {
        return actions.get(index);
    }

    /**
     * Call this after the rows are added, because the content is measured here. The popup is then
     * placed in screen coordinates relative to the anchor.
     */
    public void show(View anchor) {
        preShow();

        suppressDismiss = false;

        int xPos, yPos, arrowPos;

        int[] location = new int[2];

        anchor.getLocationOnScreen(location);

        Rect anchorRect = new Rect(location[0], location[1], location[0] + anchor.getWidth(), location[1] + anchor.getHeight());

        // Measuring here makes the content's height and width, and the arrow width read later,
        // available for placement.
        contentView.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        int rootHeight = contentView.getMeasuredHeight();

        if (contentWidth == 0) {
            contentWidth = contentView.getMeasuredWidth();
        }

        int ScreenWidth = windowManager.getDefaultDisplay().getWidth();
        int ScreenHeight = windowManager.getDefaultDisplay().getHeight();

        // If the popup would run past the right screen edge, its right edge is aligned with the
        // anchor's right edge and xPos is clamped at 0. For example, screen 1080, anchor left 900
        // and width 100, and content 400 give xPos 900 - 300 = 600.
        if ((anchorRect.left + contentWidth) > ScreenWidth) {
            xPos = anchorRect.left - (contentWidth - anchor.getWidth());
            xPos = (xPos < 0) ? 0 : xPos;

            // The arrow position is measured from the popup's left edge to the anchor's center.
            arrowPos = anchorRect.centerX() - xPos;
        }
        else {
            // A popup narrower than the anchor is centered on it; otherwise it starts at the
            // anchor's left edge.
            if (anchor.getWidth() > contentWidth) {
                xPos = anchorRect.centerX() - (contentWidth / 2);
            }
            else {
                xPos = anchorRect.left;
            }

            arrowPos = anchorRect.centerX() - xPos;
        }

        int dyTop = anchorRect.top;
        int dyBottom = ScreenHeight - anchorRect.bottom;

        // The popup goes on the side with more room; a tie places it below.
        boolean onTop = dyTop > dyBottom;

        if (onTop) {
            // Content taller than the room above is pinned 15 pixels from the top, and the
            // scroller is cut to that room less the anchor height, so the content scrolls instead
            // of overflowing.
            if (rootHeight > dyTop) {
                yPos = 15;
                scroller.getLayoutParams().height = dyTop - anchor.getHeight();
            }
            else {
                yPos = anchorRect.top - rootHeight;
            }
        }
        else {
            // Below the anchor, the popup starts at the anchor's bottom edge, and a too-tall
            // scroller is limited to the space below.
            yPos = anchorRect.bottom;

            if (rootHeight > dyBottom) {
                scroller.getLayoutParams().height = dyBottom;
            }
        }

        // Above the anchor the arrow points down; below it, the arrow points up.
        int whichArrow = (onTop) ? R.id.arrow_down : R.id.arrow_up;

        positionArrow(whichArrow, arrowPos);
        applyAnimation(ScreenWidth, anchorRect.centerX(), onTop);

        // With NO_GRAVITY, xPos and yPos act as absolute offsets on the screen.
        popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, xPos, yPos);
    }

    /**
     * The row's click position is actionCount before it is incremented, which equals the item's
     * index in actions because both change only here.
     */
    public void addAction(EffectItem action) {
        actions.add(action);

        String title = action.getTitle();
        Drawable icon = action.getIcon();

        View container;

        if (orientation == 0) {
            container = inflater.inflate(R.layout.action_item_horizontal, null);
        }
        else {
            container = inflater.inflate(R.layout.action_item_vertical, null);
        }

        ImageView img = (ImageView) container.findViewById(R.id.iv_icon);
        TextView text = (TextView) container.findViewById(R.id.tv_title);

        // A missing icon or title hides that view with GONE, so it takes no space in the row.
        if (icon != null) {
            img.setImageDrawable(icon);
        }
        else {
            img.setVisibility(View.GONE);
        }

        if (title != null) {
            text.setText(title);
        }
        else {
            text.setVisibility(View.GONE);
        }

        // Each click listener keeps this item's position and id.
        container.setOnClickListener(new ActionItemClickListener(this, actionCount, action.getId()));

        container.setFocusable(true);
        container.setClickable(true);

        // Horizontal rows get a separator before every item except the first, so n items add n - 1
        // separators.
        if (orientation == 0 && actionCount != 0) {
            View separator = inflater.inflate(R.layout.horiz_separator, null);

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);

            separator.setPadding(5, 0, 5, 0);

            separator.setLayoutParams(params);
            tracks .addView(separator, nextChildIndex);

            nextChildIndex++;
        }

        tracks.addView(container, nextChildIndex);

        actionCount++;

        nextChildIndex++;
    }

    public void setActionSelectedListener(PixelChangeCallback listener) {
        actionSelectedListener = listener;
    }

    /**
     * Passes this popup, as a PopupWindow.OnDismissListener, to the base class so that onDismiss
     * can forward the event to the stored listener.
     */
    public void setOnDismissListener(Completable listener) {
        setPopupDismissListener(this);

        dismissListener = listener;
    }

    /**
     * Looks up tracks, both arrows and the scroller, which addAction and show rely on; calling it
     * again replaces all of them.
     */
    public void inflateContent(int layoutResourceId) {
        contentView = inflater.inflate(layoutResourceId, null);

        tracks = (ViewGroup) contentView.findViewById(R.id.tracks);
        arrowDown = (ImageView) contentView.findViewById(R.id.arrow_down);
        arrowUp = (ImageView) contentView.findViewById(R.id.arrow_up);

        scroller = (ScrollView) contentView.findViewById(R.id.scroller);

        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        contentView.setLayoutParams(params);

        setContentView(contentView);
    }

    @Override
    public void onDismiss() {
        // Forwards the dismissal only when suppressDismiss is false and a listener has been set.
        if (!suppressDismiss && dismissListener != null)
            dismissListener.onDismiss();
    }
}
