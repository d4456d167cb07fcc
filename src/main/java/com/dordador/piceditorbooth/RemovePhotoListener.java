package com.dordador.piceditorbooth;

import android.view.View;

/**
 * Removes the tagged path through the adapter, which holds the static photoPaths list itself.
 */
class RemovePhotoListener implements View.OnClickListener {
    final PhotoListAdapter adapter;

    RemovePhotoListener(PhotoListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // One removal: the shown list is the static list, so a second would take another entry.
        adapter.activity.adapter.remove((String) v.getTag());
    }
}
