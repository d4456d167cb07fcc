package com.dordador.piceditorbooth;

import android.graphics.Bitmap;

/**
 * Filter: BoxBlur.
 */

public class BoxBlurFilter implements BitmapFilter {
	private float horizontalRadius, verticalRadius;
	private int iterations = 1;
	/**
	 * Nothing in this class changes linearize, so pixels are always premultiplied before blurring.
	 */
	private boolean linearize = true;

	/**
	 * Create the BlurFilter.
	 */
	public BoxBlurFilter(float hRadius, float vRadius, int iter) {
		// Radii may be fractional: the whole part drives boxBlurPass, the rest fractionalBlurPass.
		// iter repeats only the whole-radius passes.
		this.horizontalRadius = hRadius;
		this.verticalRadius = vRadius;
		this.iterations = iter;
	}

	/**
	 * Apply one box blur pass along the rows, writing the result transposed.
	 * 
	 * @param inPixels
	 *            Input container of pixels.
	 * @param outPixels
	 *            Output container of pixels.
	 * @param width
	 *            The image's width.
	 * @param height
	 *            The image's height.
	 * @param radius
	 *            The blur's radius.
	 */
	public static void boxBlurPass(final int[] inPixels, final int[] outPixels,
			final int width, final int height, final float radius) {
		// last index in a row
		final int widthMinus1 = width - 1;
		// The radius is truncated here; any fraction is handled by fractionalBlurPass.
		final int r = (int) radius;
		// kernel size
		final int tableSize = 2 * r + 1;
		// A channel sum is at most 255 × tableSize, so the table covers every sum. With r 2 the
		// size is 5, and divide[1275] is 255.
		final int divide[] = new int[256 * tableSize];

		for (int i = 0; i < 256 * tableSize; i++)
			divide[i] = i / tableSize;

		// for each row
		for (int y = 0; y < height; y++) {
			int inIndex = y * width;
			// Output is transposed: row y becomes column y and outIndex steps by height, so a
			// second call with width and height swapped blurs the columns.
			int outIndex = y;
			int ta = 0, tr = 0, tg = 0, tb = 0;

			// Indices beyond the row ends are clamped, repeating the edge pixels: r 1 over row [0,
			// 30, 60] starts at 30 / 3 = 10.
			for (int i = -r; i <= r; i++) {
				final int rgb = inPixels[inIndex + PixelUtils.clamp(i, 0, width - 1)];
				ta += (rgb >> 24) & 0xff;
				tr += (rgb >> 16) & 0xff;
				tg += (rgb >> 8) & 0xff;
				tb += rgb & 0xff;
			}

			// blur pixels using a kernel for better performance using tables
			for (int x = 0; x < width; x++) {
				outPixels[outIndex] = (divide[ta] << 24) | (divide[tr] << 16)
						| (divide[tg] << 8) | divide[tb];
				// Sliding window: adds the pixel entering at x + r + 1 and drops the one leaving
				// at x - r, both clamped to the row.
				int i1 = x + r + 1;
				if (i1 > widthMinus1)
					i1 = widthMinus1;
				int i2 = x - r;
				if (i2 < 0)
					i2 = 0;
				final int rgb1 = inPixels[inIndex + i1];
				final int rgb2 = inPixels[inIndex + i2];

				ta += ((rgb1 >> 24) & 0xff) - ((rgb2 >> 24) & 0xff);
				// Masked before subtracting, so the arithmetic shift keeps a negative difference
				// exact.
				tr += ((rgb1 & 0x00ff0000) - (rgb2 & 0x00ff0000)) >> 16;
				tg += ((rgb1 & 0x0000ff00) - (rgb2 & 0x0000ff00)) >> 8;
				tb += (rgb1 & 0x000000ff) - (rgb2 & 0x000000ff);
				outIndex += height;

			}
		}
	}

	/**
	 * Apply the fractional part of the radius along the rows, writing the
	 * result transposed.
	 * 
	 * @param inPixels
	 *            Input container of pixels.
	 * @param outPixels
	 *            Output container of pixels.
	 * @param width
	 *            The image's width.
	 * @param height
	 *            The image's height.
	 * @param radius
	 *            The blur's radius.
	 */
	public static void fractionalBlurPass(final int[] inPixels,
			final int[] outPixels, final int width, final int height,
			final float radius) {

		// f is in [0, 1) and ww rescales weights 1 + 2f. With radius 2.5, f is 0.5 and the output
		// is (centre + 0.5 × (left + right)) / 2.
		final float f = radius - (int) radius;
		float ww = 1.0f / (1.0f + 2 * f);

		for (int y = 0, inIndex = 0; y < height; y++, inIndex += width) {
			int outIndex = y;
			// The first and last pixels lack a neighbour on one side, so they are copied
			// unblurred.
			outPixels[outIndex] = inPixels[inIndex]; // first pixel of line
			outIndex += height;
			// compute the blur for each col; for each row in array
			for (int x = 1; x < width - 1; x++, outIndex += height) {
				final int left = inPixels[inIndex + x - 1];
				final int right = inPixels[inIndex + x + 1];
				final int center = inPixels[inIndex + x];

				final int rr = (int) ((((left >> 16) & 0xff) + ((right >> 16) & 0xff)) * f)
						+ ((center >> 16) & 0xff);
				final int gg = (int) ((((left >> 8) & 0xff) + ((right >> 8) & 0xff)) * f)
						+ ((center >> 8) & 0xff);
				final int bb = (int) (((left & 0xff) + (right & 0xff)) * f)
						+ (center & 0xff);
				final int aa = (int) ((((left >> 24) & 0xff) + ((right >> 24) & 0xff)) * f)
						+ ((center >> 24) & 0xff);

				outPixels[outIndex] = ((int) (aa * ww) << 24)
						| ((int) (rr * ww) << 16) | ((int) (gg * ww) << 8)
						| (int) (bb * ww);

			}

			outPixels[outIndex] = inPixels[inIndex + width - 1]; // last pixel
			// of line
		}
	}

	/**
	 * Apply filter on a Bitmap.
	 * 
	 * @param source The source Bitmap to blur
	 * @return Returns The blurred picture.
	 */
	@Override
	public Bitmap apply(Bitmap source) {

		// Always returns a newly created bitmap, since no destination is given.
		return blurBitmap(source,null);
	}

	 /**
     * Blur an ARGB_8888 bitmap.
     * 
     * @param source
     *            Input bitmap.
     * @param dest
     *            Output bitmap. Can be null, in which case a new Bitmap is created.
     */
    public Bitmap blurBitmap(final Bitmap source,final Bitmap dest) {
        
    	int w = source.getWidth(); // width of bitmap
    	int h = source.getHeight(); // height of bitmap
    	
    
    	// Two full-size int buffers: a 1000 × 1000 image needs about 8 MB.
    	int[] pixels = new int[w * h];
    	int[] copyPixels = new int[w * h];
    	
    	
    	source.getPixels(pixels, 0, w, 0, 0, w, h);
        
        if (linearize) {
            // Premultiplied values stop the colour of transparent pixels from bleeding into their
            // neighbours.
            PixelUtils.premultiply(pixels, 0, pixels.length);
        }
        
        // use BoxBlur for iterations
        for (int i = 0; i < iterations; i++) {

            boxBlurPass(pixels, copyPixels, w, h,horizontalRadius);

            // Each pass transposes, so after the swapped second pass the pixels are back in row
            // order.
            boxBlurPass(copyPixels, pixels, h, w,verticalRadius);
           
        }

        // do the fractional blur
        fractionalBlurPass(pixels, copyPixels, w, h, horizontalRadius);
        // The fractional passes run once, after all the iterations, again with swapped dimensions.
        fractionalBlurPass(copyPixels, pixels, h, w, verticalRadius);
    
        if (linearize) {
            PixelUtils.unpremultiply(pixels, 0, pixels.length);
        }
        
        // A given dest must be mutable and at least w × h, or setPixels throws; a new bitmap is
        // always ARGB_8888.
        final Bitmap output = (dest == null) ? Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888) : dest;
        output.setPixels(pixels, 0, w, 0, 0, w, h);

        return output;
    }
    
    /**
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        return "Blur/Box Blur...";
    }

}
