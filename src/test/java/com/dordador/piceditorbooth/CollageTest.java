/*
 * Robolectric tests of the collage flow. ActivityAddPhoto takes gallery picks as request-code-1
 * results, and done passes them to ActivityCGrid. The grid lays the pictures out, moves and scales
 * them by touch, changes its background through ChangeBack with code 111, and saves or shares the
 * result. Fixtures supplies the gallery images and waits for pictures to appear.
 */
package com.dordador.piceditorbooth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CollageTest {
    private ActivityAddPhoto addPhoto;

    /**
     * Each test gets a fresh ActivityAddPhoto, created after the gallery is installed.
     */
    @Before
    public void open() {
        Fixtures.installGallery();
        addPhoto = Robolectric.buildActivity(ActivityAddPhoto.class).setup().get();
    }

    private void pick(Uri picked) {
        // Calls onActivityResult directly, as the gallery's answer would arrive. Idling the main
        // looper runs posted work so the list is up to date before the asserts.
        addPhoto.onActivityResult(1, Activity.RESULT_OK, new Intent().setData(picked));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ActivityCGrid collageOf(Uri... picks) throws Exception {
        for (Uri picked : picks) {
            pick(picked);
        }
        addPhoto.findViewById(R.id.done).performClick();
        assertTrue(addPhoto.isFinishing());
        Intent next = shadowOf(addPhoto).getNextStartedActivity();
        assertEquals(ActivityCGrid.class.getName(), next.getComponent().getClassName());
        final ActivityCGrid grid = Robolectric.buildActivity(ActivityCGrid.class, next).setup().get();
        final RelativeLayout collage = (RelativeLayout) grid.findViewById(R.id.rel_collage);
        // Returns only once the topmost picture in the collage has a drawable.
        Fixtures.waitFor(() -> ((ImageView) collage.getChildAt(collage.getChildCount() - 1)).getDrawable() != null);
        return grid;
    }

    @Test
    public void picksAreListedWithThumbnailsAndCanBeRemoved() throws Exception {
        addPhoto.findViewById(R.id.ic_addphoto).performClick();
        ShadowActivity.IntentForResult started = shadowOf(addPhoto).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, started.intent.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, started.intent.getData());
        assertEquals(1, started.requestCode);

        Uri picked = Fixtures.galleryPick(40, 30);
        // The same uri is picked twice to check that duplicates get two rows.
        pick(picked);
        pick(picked);
        final ListView list = (ListView) addPhoto.findViewById(R.id.lst_photo);
        assertEquals(2, list.getChildCount());
        final View row = list.getChildAt(0);
        Fixtures.waitFor(() -> ((ImageView) row.findViewById(R.id.slideshowImageView)).getDrawable() != null);

        // The same photo picked twice: deleting one keeps the other.
        row.findViewById(R.id.deleteButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ActivityAddPhoto.photoPaths.size());
        assertEquals(1, list.getChildCount());

        addPhoto.findViewById(R.id.cancel).performClick();
        assertTrue(addPhoto.isFinishing());
    }

    @Test
    public void cancelledPickAddsNothingAndDoneWithoutPhotosStays() {
        // Both a cancelled result and an OK result without an intent must leave the list empty.
        addPhoto.onActivityResult(1, Activity.RESULT_CANCELED, null);
        addPhoto.onActivityResult(1, Activity.RESULT_OK, null);
        assertEquals(0, ActivityAddPhoto.photoPaths.size());
        addPhoto.findViewById(R.id.done).performClick();
        assertEquals(addPhoto.getString(R.string.text_photofirst), ShadowToast.getTextOfLatestToast());
        assertFalse(addPhoto.isFinishing());
        assertNull(shadowOf(addPhoto).getNextStartedActivity());
    }

    /**
     * Builds a MotionEvent with pointer ids firstId, firstId + 1 and so on, at the given window
     * coordinates. action may carry a pointer index in its upper bits.
     */
    private static MotionEvent touch(int action, int firstId, float... xy) {
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = firstId + i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        long now = SystemClock.uptimeMillis();
        // After the coordinates, the values are meta state, button state, x and y precision 1,
        // device id, edge flags, source and flags.
        return MotionEvent.obtain(now, now, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void collageShowsEachPictureCentredDraggableAndScalable() throws Exception {
        ActivityCGrid grid = collageOf(Fixtures.galleryPick(2000, 1000), Fixtures.galleryPick(60, 20));
        RelativeLayout collage = (RelativeLayout) grid.findViewById(R.id.rel_collage);
        assertEquals(2, collage.getChildCount());
        // A picture larger than the screen is sampled down by a power of two to fit its height.
        Bitmap large = FilterActivityTest.shown((ImageView) collage.getChildAt(0));
        // With a screen height of 800, sample size 2 gives 1000 (too wide) and 4 gives 500, so 500
        // <= 800 and 1000 > 800 both hold.
        assertTrue(large.getWidth() <= grid.screenHeight && large.getWidth() * 2 > grid.screenHeight);
        // The 2000 x 1000 source keeps its 2:1 aspect after sampling.
        assertEquals(large.getWidth(), 2 * large.getHeight());
        ImageView second = (ImageView) collage.getChildAt(1);
        Bitmap shown = FilterActivityTest.shown(second);
        assertEquals(60, shown.getWidth());
        assertEquals(20, shown.getHeight());
        // Each picture is laid out in its own box, at its own size.
        assertEquals(large.getWidth(), collage.getChildAt(0).getWidth());
        assertEquals(large.getHeight(), collage.getChildAt(0).getHeight());
        assertEquals(60, second.getWidth());
        assertEquals(20, second.getHeight());
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) second.getLayoutParams();
        assertEquals(RelativeLayout.TRUE, params.getRules()[RelativeLayout.CENTER_HORIZONTAL]);
        assertEquals(RelativeLayout.TRUE, params.getRules()[RelativeLayout.CENTER_VERTICAL]);
        // A new collage starts on background cb0.
        assertEquals(R.drawable.cb0, shadowOf(collage.getBackground()).getCreatedFromResId());

        // Fingers reach the picture on top through the window.
        int[] at = new int[2];
        second.getLocationInWindow(at);
        // A point 10 pixels inside the second picture's top-left corner, in window coordinates, so
        // the top picture gets the touch.
        float x = at[0] + 10, y = at[1] + 10;
        grid.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 0, x, y));
        grid.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 0, x + 15, y + 8));
        // The drag moves the picture by the finger's own move, 15 and 8.
        assertEquals(15f, second.getTranslationX(), 0.01);
        assertEquals(8f, second.getTranslationY(), 0.01);
        // The scale follows the fingers' distance at each step; both fingers start on the picture.
        x += 15;
        y += 8;
        // Index 1 goes into the action bits for the second finger, 40 pixels right of the first.
        grid.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 0, x, y, x + 40, y));
        for (float spread : new float[] { 1.5f, 2f }) {
            // The start distance stays at 40 from the pointer-down event, so 60 gives scale 1.5
            // and 80 gives scale 2.
            grid.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 0, x, y, x + 40 * spread, y));
            assertEquals(spread, second.getScaleX(), 0.01);
            assertEquals(spread, second.getScaleY(), 0.01);
        }
        // After the first finger lifts, the other drags on from where it is.
        grid.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_UP, 0, x, y, x + 80, y));
        // The remaining finger, now the only pointer, moves by 5 and 3, so the translation goes
        // from 15, 8 to 20, 11.
        grid.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 1, x + 85, y + 3));
        assertEquals(20f, second.getTranslationX(), 0.01);
        assertEquals(11f, second.getTranslationY(), 0.01);
    }

    @Test
    public void changedBackgroundIsTheTappedOne() throws Exception {
        ActivityCGrid grid = collageOf(Fixtures.galleryPick(40, 30));
        grid.findViewById(R.id.btn_changebackground).performClick();
        ShadowActivity.IntentForResult started = shadowOf(grid).getNextStartedActivityForResult();
        assertEquals(111, started.requestCode);

        ChangeBack changeBack = Robolectric.buildActivity(ChangeBack.class, started.intent).setup().get();
        GridView thumbnails = (GridView) changeBack.findViewById(R.id.grid_view);
        // Ten backgrounds are offered; tapping position 7 must return cb7 in the "CbackPos" extra.
        assertEquals(10, thumbnails.getAdapter().getCount());
        thumbnails.performItemClick(null, 7, 7);
        assertTrue(changeBack.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(changeBack).getResultCode());
        Intent result = shadowOf(changeBack).getResultIntent();
        assertEquals(R.drawable.cb7, result.getIntExtra("CbackPos", 0));

        // The result is handed back directly, as the system would deliver it to the waiting grid.
        grid.onActivityResult(111, Activity.RESULT_OK, result);
        View collage = grid.findViewById(R.id.rel_collage);
        assertEquals(R.drawable.cb7, shadowOf(collage.getBackground()).getCreatedFromResId());
    }

    @Test
    public void saveAndShareWriteTheCollageAndHomeFinishes() throws Exception {
        ActivityCGrid grid = collageOf(Fixtures.galleryPick(40, 30));
        grid.findViewById(R.id.btn_save).performClick();
        assertEquals("Image Saved Successfully in SDCARD/Pic Editor Booth", ShadowToast.getTextOfLatestToast());
        File[] saved = new File(Environment.getExternalStorageDirectory(), grid.getString(R.string.app_name)).listFiles();
        assertEquals(1, saved.length);
        View collage = grid.findViewById(R.id.rel_collage);
        // The saved image is as wide as the collage layout, so the whole layout is rendered.
        assertEquals(collage.getWidth(), BitmapFactory.decodeFile(saved[0].getPath()).getWidth());

        grid.findViewById(R.id.btn_share).performClick();
        // Sharing starts a chooser, which wraps the ACTION_SEND intent in EXTRA_INTENT. Its stream
        // uri must point to a file that decodes as an image.
        Intent share = shadowOf(grid).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertNotNull(BitmapFactory.decodeFile(((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getPath()));

        grid.findViewById(R.id.btn_home).performClick();
        assertTrue(grid.isFinishing());
    }
}
