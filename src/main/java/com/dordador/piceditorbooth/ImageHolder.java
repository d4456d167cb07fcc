/*
 * Keeps a row's ImageView in the row's tag so ImageAdapter can skip finding it again when the row
 * is reused.
 */
package com.dordador.piceditorbooth;

import android.widget.ImageView;

public class ImageHolder {
	public ImageView imageView;
}
