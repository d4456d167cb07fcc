package com.dordador.piceditorbooth;

/**
 * Pencil sketch: dark strokes where the grey changes between neighbouring pixels, white where it
 * does not.
 */
public class FilterBuilder {

	/**
	 * Draws the sketch into the given image, which must hold a mutable bitmap, and returns it.
	 */
	public PixelImage apply(PixelImage image) {
		int w = image.getWidth();
		int h = image.getHeight();
		// The greys are read first, since setPixel overwrites the pixels that the next ones compare with.
		int[] grey = new int[w * h];
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				grey[y * w + x] = ImageEffects.grey(image.getRed(x, y), image.getGreen(x, y), image.getBlue(x, y));
			}
		}
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				int g = grey[y * w + x];
				// Compares only the right and lower neighbours. min() makes the last column and
				// row compare with themselves, adding 0.
				int change = Math.abs(g - grey[y * w + Math.min(x + 1, w - 1)])
						+ Math.abs(g - grey[Math.min(y + 1, h - 1) * w + x]);
				// Times 4: a total change of 64 or more is black, 63 gives 3, 0 gives white.
				int v = 255 - Math.min(255, change * 4);
				image.setPixel(x, y, 0xff000000 | (v << 16) | (v << 8) | v);
			}
		}
		return image;
	}
}
