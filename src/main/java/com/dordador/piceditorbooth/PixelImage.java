package com.dordador.piceditorbooth;

import android.graphics.Bitmap;

/**
 * Keeps an int ARGB copy of a bitmap's pixels for per-channel reads and writes.
 */
public class PixelImage {
	private String format;
	private Bitmap bitmap;
	private int width;
	private int height;
	protected int[] pixels;
	
	public PixelImage (Bitmap bmp) {
		this.bitmap = bmp;
		format="jpg";
		this.width  = bmp.getWidth();
		this.height = bmp.getHeight();
		decodePixels();
	}

	// Copies the bitmap's pixels and forces every one to full opacity
	private void decodePixels() {
        // One int per pixel in row-major order; index is x + y * width.
        this.pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        int c = 0;
        for (int i = 0; i < height ; i++) {
            for (int j = 0; j < width; j++) {
                // Example: width 100, row 2, column 5 gives index 205.
                c = width * i + j;
                int red = (pixels[c] >> 16) & 0xFF;
                int green = (pixels[c] >> 8) & 0xFF;
                int blue = (pixels[c]) & 0xFF;
                // Alpha is forced to 0xFF, so the copy is always opaque even if the bitmap is not.
                pixels[c] = (red << 16) | 0xFF000000
                        | (green << 8) | blue;
            }
        }
    }

    public int getRed(int x, int y) {
        // Red channel of pixel (x, y) as 0 to 255.
        return (getPixels()[x + y * width] & 0xff0000) >>> 16;
    }
	
	public Bitmap getBitmap() {
		return this.bitmap;
	}

	public void setPixel(int x, int y, int color) {
		// Writes both the cached array and the bitmap so the two stay equal.
		pixels[x + y * bitmap.getWidth()] = color;
		bitmap.setPixel(x, y, color);
	}

	public int getWidth() {
		return width;
	}

    /**
     * Green channel of pixel (x, y) as 0 to 255.
     */
    public int getGreen(int x, int y) {
        return (getPixels()[x + y * width] & 0xff00) >>> 8;
    }

	public int getHeight() {
		return height;
	}

    /**
     * Blue channel of pixel (x, y) as 0 to 255.
     */
    public int getBlue(int x, int y) {
        return getPixels()[x + y * width] & 0xff;
    }

    public int[] getPixels() {
        return pixels;
    }
}
