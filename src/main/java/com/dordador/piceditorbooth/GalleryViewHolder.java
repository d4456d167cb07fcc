/*
 * Holds a row's ImageView so that recycled gallery rows skip repeated view lookups.
 */
package com.dordador.piceditorbooth;

import android.widget.ImageView;

public class GalleryViewHolder {
	public  ImageView imageView;
}
