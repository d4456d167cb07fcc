package com.dordador.piceditorbooth.util;

import android.view.MotionEvent;
import android.view.View;

/**
 * One finger drags the touched view; two fingers scale it by the change in their distance.
 */
public class TouchListener implements View.OnTouchListener {
	private float lastX, lastY;
	private float startDistance, startScale;

	public boolean onTouch(View view, MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// Raw coordinates are on the screen, so moving the view does not change them under the
			// finger.
			lastX = event.getRawX();
			lastY = event.getRawY();
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			startDistance = distance(view, event);
			// Scaling is relative to the scale when the second finger lands: twice the distance
			// doubles it.
			startScale = view.getScaleX();
			break;
		case MotionEvent.ACTION_MOVE:
			if (event.getPointerCount() > 1) {
				// Two fingers landing on one point give 0, which would divide by zero.
				if (startDistance > 0) {
					float scale = startScale * distance(view, event) / startDistance;
					view.setScaleX(scale);
					view.setScaleY(scale);
				}
			} else {
				view.setTranslationX(view.getTranslationX() + event.getRawX() - lastX);
				view.setTranslationY(view.getTranslationY() + event.getRawY() - lastY);
				lastX = event.getRawX();
				lastY = event.getRawY();
			}
			break;
		case MotionEvent.ACTION_POINTER_UP:
			// The drag goes on from the finger that stays down.
			int stays = event.getActionIndex() == 0 ? 1 : 0;
			// getX is in the view's scaled coordinates, so the offset times the scale is in raw
			// pixels; last becomes the staying finger's raw position.
			lastX = event.getRawX() + (event.getX(stays) - event.getX(0)) * view.getScaleX();
			lastY = event.getRawY() + (event.getY(stays) - event.getY(0)) * view.getScaleY();
			break;
		}
		// Consumes every event, so the view keeps receiving the rest of the gesture.
		return true;
	}

	/** The fingers' distance at the parent's scale; the view gets its points in its own, scaled ones. */
	private static float distance(View view, MotionEvent event) {
		float dx = event.getX(0) - event.getX(1);
		float dy = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(dx * dx + dy * dy) * view.getScaleX();
	}
}
