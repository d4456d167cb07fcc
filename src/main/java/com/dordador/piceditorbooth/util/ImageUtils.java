package com.dordador.piceditorbooth.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class ImageUtils {

	/**
	 * Decodes the file at a power-of-two sample size, so the longer side ends near maxSize.
	 */
	public static Bitmap decodeBitmap(int maxSize, String path, Context context) {
		BitmapFactory.Options bounds = new BitmapFactory.Options();
		// The first pass reads only the size and allocates no pixels.
		bounds.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, bounds);
		int scale = 1;
		// The smallest power of two that brings the longer side to maxSize or below.
		if (bounds.outHeight > maxSize || bounds.outWidth > maxSize) {
			// This is 2 to the power ceil(log2(longer side / maxSize)). 3000 into 1024 gives 4, so
			// 750.
			scale = (int) Math.pow(2, (int) Math.ceil(Math.log(maxSize
					/ (double) Math.max(bounds.outHeight, bounds.outWidth)) / Math.log(0.5)));
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = scale;
		return BitmapFactory.decodeFile(path, options);
	}
}
