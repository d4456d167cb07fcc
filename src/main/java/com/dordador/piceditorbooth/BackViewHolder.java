/*
 * Holds a background cell's image view and is stored as the cell's tag for reuse.
 */
package com.dordador.piceditorbooth;

import android.widget.ImageView;

public class BackViewHolder {
    public ImageView imageView;
    final BackAdapter adapter;

    public BackViewHolder(BackAdapter adapter) {
        this.adapter = adapter;
    }
}
