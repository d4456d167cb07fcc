/*
 * Caches a photo row's thumbnail and delete views, kept as the row's tag.
 */
package com.dordador.piceditorbooth;

import android.widget.ImageView;

class PhotoViewHolder {
    ImageView slideshowImage;
    ImageView deleteButton;
}
