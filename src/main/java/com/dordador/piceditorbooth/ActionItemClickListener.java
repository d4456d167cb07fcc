package com.dordador.piceditorbooth;

import android.view.View;

/**
 * A click on a popup item: reports the item's position and id to the tab's listener, and keeps the
 * dismiss listener from firing when the popup then closes.
 */
class ActionItemClickListener implements View.OnClickListener {
    final TabItem tab;
    private final int pos;
    private final int actionId;

    ActionItemClickListener(TabItem tab, int pos, int actionId) {
        this.tab = tab;
        this.pos = pos;
        this.actionId = actionId;
    }

    @Override
    public void onClick(View v) {
        // Set before the listener runs, so the dismiss that follows the item click already sees
        // the flag and stays quiet.
        tab.suppressDismiss = true;
        if (tab.actionSelectedListener != null) {
            tab.actionSelectedListener.onActionItemClick(tab, pos, actionId);
        }
    }
}
