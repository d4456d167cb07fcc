/*
 * On a gallery tap, records the tapped position as the activity's effect mode and reapplies the
 * current effect. Unlike FilterGalleryItemClickListener, this listener uses the position
 * unshifted.
 */
package com.dordador.piceditorbooth;

import android.view.View;
import android.widget.AdapterView;

class GalleryItemClickListener implements AdapterView.OnItemClickListener {
    final TabChangeListenerImpl owner;
    GalleryItemClickListener(TabChangeListenerImpl owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        owner.activity.effectMode = position;
        owner.activity.applyCurrentEffect();
    }
}
