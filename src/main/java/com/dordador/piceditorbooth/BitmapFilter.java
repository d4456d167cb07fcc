package com.dordador.piceditorbooth;

import android.graphics.Bitmap;

/*
 * public interface BitmapFilter Interface for various effects.
 * 
 * 
 */
public interface BitmapFilter {

	/*
	 * apply a filter on a Bitmap
	 * 
	 * @param source The source Bitmap to apply filter on.
	 * 
	 * @return The filtered Bitmap.
	 */
	Bitmap apply(Bitmap source);
}
