package com.dordador.piceditorbooth;

/**
 * Helpers on packed ARGB pixels.
 */
public class PixelUtils {

	/**
	 * Keeps x within a..b.
	 */
	public static int clamp(int x, int a, int b) {
		return (x < a) ? a : (x > b) ? b : x;
	}

	/**
	 * Multiplies r, g and b by alpha / 255, in place.
	 */
	public static void premultiply(int[] p, int offset, int length) {
		for (int i = offset; i < offset + length; i++) {
			int a = (p[i] >> 24) & 0xff;
			// Integer division cuts toward zero: 200 at alpha 128 gives 100, and unpremultiply
			// turns that back into 199.
			int r = ((p[i] >> 16) & 0xff) * a / 255;
			int g = ((p[i] >> 8) & 0xff) * a / 255;
			int b = (p[i] & 0xff) * a / 255;
			p[i] = (a << 24) | (r << 16) | (g << 8) | b;
		}
	}

	/**
	 * Divides r, g and b back by alpha / 255, in place; fully transparent pixels are left as they are.
	 */
	public static void unpremultiply(int[] p, int offset, int length) {
		for (int i = offset; i < offset + length; i++) {
			int a = (p[i] >> 24) & 0xff;
			if (a == 0) {
				continue;
			}
			// Clamped because a channel above its alpha would pass 255: 100 at alpha 50 gives 510.
			int r = clamp(((p[i] >> 16) & 0xff) * 255 / a, 0, 255);
			int g = clamp(((p[i] >> 8) & 0xff) * 255 / a, 0, 255);
			int b = clamp((p[i] & 0xff) * 255 / a, 0, 255);
			p[i] = (a << 24) | (r << 16) | (g << 8) | b;
		}
	}
}
