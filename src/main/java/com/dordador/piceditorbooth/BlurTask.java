package com.dordador.piceditorbooth;

import android.graphics.Bitmap;

/**
 * Blurs one picture at the radius asked for; a picture larger than width x height is first scaled
 * down to fit, keeping its aspect.
 */
public class BlurTask {
	private Bitmap bitmap;

	public BlurTask(Bitmap bitmap, int width, int height) {
		// The smaller ratio wins so both sides fit: 400x200 into 100x100 gives 0.25, so 100x50.
		float scale = Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
		if (scale < 1) {
			// A scale of 1 or more keeps the picture as is. max(1) keeps a very thin picture from
			// reaching a 0 side.
			bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * scale)),
					Math.max(1, (int) (bitmap.getHeight() * scale)), true);
		}
		this.bitmap = bitmap;
	}

	public Bitmap render(int radius) {
		return new BoxBlurFilter(radius, radius, 1).apply(bitmap);
	}
}
