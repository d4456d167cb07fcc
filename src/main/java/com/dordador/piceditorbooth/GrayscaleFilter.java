/*
 * Converts each pixel to gray and keeps its alpha unchanged.
 */
package com.dordador.piceditorbooth;

public class GrayscaleFilter extends PixelFilter {
        /**
         * @see PixelFilter#filterPixel(int, int, int)
         */
        @Override
        protected int filterPixel(int x, int y, int argb) {
            int r = (argb >> 16) & 0xff;
            int g = (argb >> 8) & 0xff;
            int b = argb & 0xff;
            // The weights 77, 151 and 28 sum to 256, so >> 8 divides by 256. White (255, 255, 255)
            // gives 65280 >> 8 = 255.
            int gray = (r * 77 + g * 151 + b * 28) >> 8;
            return (argb & 0xff000000) | (gray << 16) | (gray << 8) | gray;
        }
    }
