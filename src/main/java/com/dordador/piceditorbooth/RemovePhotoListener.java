package com.dordador.piceditorbooth;

import android.view.View;

/**
 * Removes the tagged path from both the adapter and the static photoPaths list.
 */
class RemovePhotoListener implements View.OnClickListener {
    final PhotoListAdapter adapter;

    RemovePhotoListener(PhotoListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // Both removals must happen so the shown list and the static list stay in step.
        adapter.activity.AddPhotoClickListener.remove((String) v.getTag());
        ActivityAddPhoto.photoPaths.remove(v.getTag());
    }
}
