package com.dordador.piceditorbooth;

import android.graphics.Bitmap;

/**
 * A filter that maps each pixel on its own; the result is a new ARGB_8888 bitmap.
 */
public abstract class PixelFilter implements BitmapFilter {

	protected abstract int filterPixel(int x, int y, int argb);

	@Override
	public Bitmap apply(Bitmap source) {
		int w = source.getWidth();
		int h = source.getHeight();
		int[] pixels = new int[w * h];
		source.getPixels(pixels, 0, w, 0, 0, w, h);
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				// Written back in the same slot, so filterPixel always gets the original pixel.
				pixels[y * w + x] = filterPixel(x, y, pixels[y * w + x]);
			}
		}
		// source is only read, never changed.
		return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
	}
}
