/*
 * Turns a tap on a gallery thumbnail into an effect request. The position is shifted by one before
 * applyEffectAsync, so tapping the first thumbnail (position 0) requests effect 1.
 */
package com.dordador.piceditorbooth;

import android.view.View;
import android.widget.AdapterView;

class FilterGalleryItemClickListener implements AdapterView.OnItemClickListener {
    final ResultUpdateHandler owner;
    FilterGalleryItemClickListener(ResultUpdateHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // On Gallery item clicked
        owner.activity.applyEffectAsync(position+1);

    }
}
