/*
 * Pixel filters for the editor, built on three paths. Most run a small per-pixel operation through
 * eachPixel, which wraps PixelFilter and puts the source alpha back. The edge and blur filters go
 * through convolve, a 3x3 kernel over the inner pixels. Mosaic and mirror work directly on the
 * pixel array from pixelsOf. Every channel value passes through rgb, so an operation may compute
 * values outside 0..255.
 */
package com.dordador.piceditorbooth;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * The editor's filters. Each returns a new ARGB_8888 bitmap and leaves its input untouched; alpha
 * is kept and every channel is clamped to 0..255.
 */
public class ImageEffects {

	/**
	 * Maps one pixel's r, g and b to a packed RGB (built with rgb()).
	 */
	private static abstract class PixelOp {
		abstract int apply(int r, int g, int b);
	}

	/**
	 * Out-of-range values are clamped first, then the cast truncates toward zero: 254.9 gives 254,
	 * -3 gives 0 and 300 gives 255.
	 */
	private static int clamp(double v) {
		return v < 0 ? 0 : v > 255 ? 255 : (int) v;
	}

	/**
	 * Packs only the three colour bytes and leaves alpha at zero; eachPixel and convolve add the
	 * source alpha.
	 */
	private static int rgb(double r, double g, double b) {
		return (clamp(r) << 16) | (clamp(g) << 8) | clamp(b);
	}

	/**
	 * The weights 77 + 151 + 28 add up to 256, so the shift by 8 is a weighted average and white
	 * stays 255: (255 * 256) >> 8 = 255.
	 */
	static int grey(int r, int g, int b) {
		return (r * 77 + g * 151 + b * 28) >> 8;
	}

	/**
	 * Rows are read with stride equal to the width, so pixel (x, y) sits at index y * w + x in
	 * every filter here.
	 */
	private static int[] pixelsOf(Bitmap src) {
		int[] pixels = new int[src.getWidth() * src.getHeight()];
		src.getPixels(pixels, 0, src.getWidth(), 0, 0, src.getWidth(), src.getHeight());
		return pixels;
	}

	// Runs op on every pixel of src, keeping alpha.
	private Bitmap eachPixel(Bitmap src, final PixelOp op) {
		return new PixelFilter() {
			protected int filterPixel(int x, int y, int p) {
				// The op result is masked to 24 bits, so any alpha bits it returns are dropped.
				// Color.HSVToColor in applyHueShift returns alpha bits of this kind.
				return (p & 0xff000000) | (op.apply((p >> 16) & 0xff, (p >> 8) & 0xff, p & 0xff) & 0xffffff);
			}
		}.apply(src);
	}

	// 3x3 convolution on each channel, divided by divisor, plus offset; edge pixels are copied.
	private Bitmap convolve(Bitmap src, int[] kernel, int divisor, int offset) {
		int w = src.getWidth();
		int h = src.getHeight();
		int[] in = pixelsOf(src);
		// out starts as a copy, so the one-pixel border keeps its source values. A bitmap fewer
		// than 3 pixels wide or tall comes back unchanged.
		int[] out = in.clone();
		for (int y = 1; y < h - 1; y++) {
			for (int x = 1; x < w - 1; x++) {
				int r = 0, g = 0, b = 0;
				for (int k = 0; k < 9; k++) {
					// The kernel is row-major: k / 3 - 1 is the row offset and k % 3 - 1 the
					// column offset, so k = 0 is top-left, 4 the centre and 8 bottom-right.
					// Neighbours are read from in, so pixels already written to out never feed
					// back.
					int p = in[(y + k / 3 - 1) * w + x + k % 3 - 1];
					r += kernel[k] * ((p >> 16) & 0xff);
					g += kernel[k] * ((p >> 8) & 0xff);
					b += kernel[k] * (p & 0xff);
				}
				// Integer division truncates before the offset is added. In a flat area of 100,
				// smooth sums 16 * 100 = 1600, and 1600 / 16 = 100.
				out[y * w + x] = (in[y * w + x] & 0xff000000)
						| rgb(r / divisor + offset, g / divisor + offset, b / divisor + offset);
			}
		}
		return Bitmap.createBitmap(out, w, h, Bitmap.Config.ARGB_8888);
	}

	/**
	 * Raises one channel by percent %: channel 1 red, 2 green, 3 blue.
	 */
	public Bitmap applyChannelBoost(Bitmap src, final int channel, final float percent) {
		// With percent 50, f is 1.5, so a red of 200 becomes 300 and is clamped to 255.
		final double f = 1 + percent / 100.0;
		return eachPixel(src, new PixelOp() {
			int apply(int r, int g, int b) {
				return rgb(channel == 1 ? r * f : r, channel == 2 ? g * f : g, channel == 3 ? b * f : b);
			}
		});
	}

	public Bitmap applyColorShade(Bitmap src, final int color) {
		return eachPixel(src, new PixelOp() {
			int apply(int r, int g, int b) {
				// A bitwise mask: with color 0x00ff00, only green survives.
				return rgb(r, g, b) & color;
			}
		});
	}

	public Bitmap applyNegative(Bitmap src) {
		return eachPixel(src, new PixelOp() {
			int apply(int r, int g, int b) {
				return rgb(255 - r, 255 - g, 255 - b);
			}
		});
	}

	public Bitmap applyBrightness(Bitmap src, final int level) {
		return eachPixel(src, new PixelOp() {
			int apply(int r, int g, int b) {
				// A negative level darkens, and clamp stops values below 0.
				return rgb(r + level, g + level, b + level);
			}
		});
	}

	/**
	 * Mixes each pixel half and half with the colour (red, green, blue).
	 */
	public Bitmap applyRgbFilter(Bitmap src, final int red, final int green, final int blue) {
		return eachPixel(src, new PixelOp() {
			int apply(int r, int g, int b) {
				// (100 + 255) / 2 = 177 after integer division.
				return rgb((r + red) / 2, (g + green) / 2, (b + blue) / 2);
			}
		});
	}

	// Each channel rounded down to a multiple of step
	public Bitmap applyColorDepth(Bitmap src, final int step) {
		return eachPixel(src, new PixelOp() {
			int apply(int r, int g, int b) {
				// step must not be zero. With step 64, 200 becomes 192.
				return rgb(r / step * step, g / step * step, b / step * step);
			}
		});
	}

	// Contrast around the middle grey
	public Bitmap applyContrast(Bitmap src, double amount) {
		// amount 0 gives f = 1 and no change. amount 100 gives f = 4, so 160 becomes 32 * 4 + 128
		// = 256, clamped to 255. amount -100 gives f = 0, which turns every pixel to 128 grey.
		final double f = Math.pow((100 + amount) / 100, 2);
		return eachPixel(src, new PixelOp() {
			int apply(int r, int g, int b) {
				return rgb((r - 128) * f + 128, (g - 128) * f + 128, (b - 128) * f + 128);
			}
		});
	}

	public Bitmap applyEmboss(Bitmap src) {
		// In a flat area of value v the weights give -v + v + v = v, plus 128: 50 becomes 178.
		return convolve(src, new int[] { -1, 0, 0, 0, 1, 0, 0, 0, 1 }, 1, 128);
	}

	public Bitmap applyEngrave(Bitmap src) {
		// A flat area comes out as 95, since 2v - 2v = 0.
		return convolve(src, new int[] { -2, 0, 0, 0, 2, 0, 0, 0, 0 }, 1, 95);
	}

	public Bitmap applySmooth(Bitmap src) {
		// The weights add up to 16, the divisor, so flat areas stay the same.
		return convolve(src, new int[] { 1, 2, 1, 2, 4, 2, 1, 2, 1 }, 16, 0);
	}

	public Bitmap applySharpen(Bitmap src) {
		// The weights add up to 1, so flat areas stay the same and only differences are amplified.
		return convolve(src, new int[] { 0, -1, 0, -1, 5, -1, 0, -1, 0 }, 1, 0);
	}

	// One gamma per channel
	public Bitmap applyGamma(Bitmap src, final double red, final double green, final double blue) {
		return eachPixel(src, new PixelOp() {
			int apply(int r, int g, int b) {
				// A gamma above 1 brightens: r = 64 with gamma 2 gives 255 * sqrt(0.25) = 127.5,
				// which becomes 127.
				return rgb(255 * Math.pow(r / 255.0, 1 / red), 255 * Math.pow(g / 255.0, 1 / green),
						255 * Math.pow(b / 255.0, 1 / blue));
			}
		});
	}

	public Bitmap applyGreyscale(Bitmap src) {
		return new GrayscaleFilter().apply(src);
	}

	/**
	 * Each factor x factor block takes its average colour.
	 */
	public Bitmap applyMosaic(Bitmap src, int factor) {
		int w = src.getWidth();
		int h = src.getHeight();
		int[] pixels = pixelsOf(src);
		// factor must be positive. The last block in a row or column is cut to the picture, and n
		// counts only its pixels; a width of 10 with factor 4 leaves a last block 2 wide.
		for (int by = 0; by < h; by += factor) {
			for (int bx = 0; bx < w; bx += factor) {
				int ymax = Math.min(by + factor, h), xmax = Math.min(bx + factor, w);
				int a = 0, r = 0, g = 0, b = 0, n = (ymax - by) * (xmax - bx);
				for (int y = by; y < ymax; y++) {
					for (int x = bx; x < xmax; x++) {
						int p = pixels[y * w + x];
						// The unsigned shift keeps an alpha of 255 from turning negative.
						a += (p >>> 24);
						r += (p >> 16) & 0xff;
						g += (p >> 8) & 0xff;
						b += p & 0xff;
					}
				}
				int average = ((a / n) << 24) | rgb(r / n, g / n, b / n);
				for (int y = by; y < ymax; y++) {
					for (int x = bx; x < xmax; x++) {
						pixels[y * w + x] = average;
					}
				}
			}
		}
		return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
	}

	public Bitmap applyEdgeDetect(Bitmap src) {
		// The weights add up to 0, so flat areas go black and only edges stay bright.
		return convolve(src, new int[] { -1, -1, -1, -1, 8, -1, -1, -1, -1 }, 1, 0);
	}

	// Grey 128 and above gives white, else black
	public Bitmap applyBlackAndWhite(Bitmap src) {
		return eachPixel(src, new PixelOp() {
			int apply(int r, int g, int b) {
				// Pure red (255, 0, 0) has grey 76, so it turns black.
				return grey(r, g, b) >= 128 ? 0xffffff : 0;
			}
		});
	}

	public Bitmap applyHueShift(Bitmap src, final float degrees) {
		return eachPixel(src, new PixelOp() {
			int apply(int r, int g, int b) {
				float[] hsv = new float[3];
				Color.colorToHSV(Color.rgb(r, g, b), hsv);
				// The modulo keeps a positive shift below 360: a hue of 200 shifted by 200 gives
				// 40.
				hsv[0] = (hsv[0] + degrees) % 360;
				return Color.HSVToColor(hsv);
			}
		});
	}

	/**
	 * Option 1 mirrors left-right, 2 top-bottom.
	 */
	public Bitmap applyMirror(Bitmap src, int option) {
		int w = src.getWidth();
		int h = src.getHeight();
		int[] in = pixelsOf(src);
		int[] out = new int[in.length];
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				// Any option other than 1 flips top-bottom.
				out[y * w + x] = (option == 1) ? in[y * w + w - 1 - x] : in[(h - 1 - y) * w + x];
			}
		}
		return Bitmap.createBitmap(out, w, h, Bitmap.Config.ARGB_8888);
	}

	// Each channel is the grey plus depth times its factor, sepia for (1.5, 0.6, 0.12)
	public Bitmap applyToning(Bitmap src, final int depth, final double red, final double green,
			final double blue) {
		return eachPixel(src, new PixelOp() {
			int apply(int r, int g, int b) {
				int grey = grey(r, g, b);
				// Grey 100 with depth 20 and the sepia factors gives 130, 112 and 102.
				return rgb(grey + depth * red, grey + depth * green, grey + depth * blue);
			}
		});
	}

	// Raised by strength %
	public Bitmap applySaturation(Bitmap src, double strength) {
		// strength -100 gives f = 0, so every channel becomes the grey. strength 100 doubles each
		// channel's distance from the grey.
		final double f = 1 + strength / 100;
		return eachPixel(src, new PixelOp() {
			int apply(int r, int g, int b) {
				int grey = grey(r, g, b);
				return rgb(grey + (r - grey) * f, grey + (g - grey) * f, grey + (b - grey) * f);
			}
		});
	}

	// Channels above threshold are inverted
	public Bitmap applySolarize(Bitmap src, final int threshold) {
		return eachPixel(src, new PixelOp() {
			int apply(int r, int g, int b) {
				// The test is strictly greater, so threshold 255 inverts nothing.
				return rgb(r > threshold ? 255 - r : r, g > threshold ? 255 - g : g, b > threshold ? 255 - b : b);
			}
		});
	}
}
