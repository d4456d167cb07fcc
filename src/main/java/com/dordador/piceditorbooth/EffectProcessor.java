package com.dordador.piceditorbooth;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Overlap effects: a changed copy of the picture drawn over it.
 */
public class EffectProcessor {

	/**
	 * Type 4 draws a blurred copy, type 5 a grey copy, over src with alpha value (0 to 255); any
	 * other type returns src.
	 */
	public static Bitmap applyEffect(Bitmap src, int type, int value) {
		Bitmap copy;
		if (type == 4) {
			copy = new BoxBlurFilter(10, 10, 1).apply(src);
		} else if (type == 5) {
			copy = new GrayscaleFilter().apply(src);
		} else {
			// Unknown types return src itself, not a copy.
			return src;
		}
		// Canvas needs a mutable bitmap; src itself is never drawn on.
		Bitmap result = src.copy(Bitmap.Config.ARGB_8888, true);
		Paint paint = new Paint();
		// 0 leaves src as it was; 255 shows only the changed copy.
		paint.setAlpha(value);
		new Canvas(result).drawBitmap(copy, 0, 0, paint);
		return result;
	}
}
