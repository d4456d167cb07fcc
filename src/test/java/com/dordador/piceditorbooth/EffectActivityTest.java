/*
 * Robolectric tests of EffectActivity, each opened on a 40x20 JPEG with a red left half and a blue
 * right half, passed by path in the "Result_Path" extra. Taps on the frames or skins gallery are
 * followed by waiting on the main looper until a new result bitmap is shown, and its pixels are
 * then checked. The clipart popup switches between the two galleries, and Save, Share and Home are
 * driven by clicks. It borrows shown and assertLastSaveIs from FilterActivityTest, and waitFor
 * from Fixtures.
 */
package com.dordador.piceditorbooth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EffectActivityTest {
    private EffectActivity activity;

    @Before
    public void open() throws Exception {
        // Orientation 0 writes no EXIF, so the picture stays 40x20 with red for x below 20 and
        // blue from x 20 on.
        File photo = Fixtures.jpeg(File.createTempFile("photo", ".jpg"), 40, 20, 0);
        Intent intent = new Intent().putExtra("Result_Path", photo.getPath());
        activity = Robolectric.buildActivity(EffectActivity.class, intent).setup().get();
    }

    /**
     * Keeps the old result reference, then waits until a different object is stored, the progress
     * dialog has closed and the view shows exactly that object. The comparisons are by identity,
     * so the tap must yield a new bitmap.
     */
    private Bitmap tap(Gallery gallery, int position) throws Exception {
        final Bitmap before = activity.resultBitmap;
        gallery.performItemClick(null, position, position);
        // All three must hold before returning, because callers read pixels from resultBitmap and
        // the save checks compare it with the view.
        Fixtures.waitFor(() -> activity.resultBitmap != before && !activity.progressDialog.isShowing()
                && FilterActivityTest.shown(activity.effectView) == activity.resultBitmap);
        return activity.resultBitmap;
    }

    /**
     * Opens the clipart popup and returns one of its two entries without clicking it: index 0
     * leads to the 14 frames, index 1 to the 8 skins.
     */
    private View menuItem(int index) {
        activity.findViewById(R.id.btn_clipart).performClick();
        assertTrue(activity.menuAdapter.popupWindow.isShowing());
        ViewGroup tracks = (ViewGroup) activity.menuAdapter.popupWindow.getContentView().findViewById(R.id.tracks);
        assertEquals(2, tracks.getChildCount());
        return tracks.getChildAt(index);
    }

    @Test
    public void showsThePictureFramesAndOpacityBar() {
        Bitmap shown = FilterActivityTest.shown(activity.effectView);
        assertEquals(40, shown.getWidth());
        assertEquals(20, shown.getHeight());
        assertEquals(View.VISIBLE, activity.bottomLayoutOne.getVisibility());
        assertEquals(14, activity.filterGallery.getAdapter().getCount());
        assertEquals(255, activity.opacityBar.getMax());
        assertEquals(100, activity.opacityBar.getProgress());
    }

    @Test
    public void frameIsLaidOverThePictureAtTheBarsOpacity() throws Exception {
        // Pixel (30,10) lies in the blue half, so it blends the frame colour with the photo's
        // blue.
        int frame = Color.rgb(229, 45, 45), blue = Color.rgb(30, 60, 190);
        int pixel = tap(activity.filterGallery, 0).getPixel(30, 10);
        // At progress 100 of 255 the frame weighs 100 and the photo 155: red (229*100+30*155)/255
        // = 108, blue (45*100+190*155)/255 = 133, within 4 for JPEG loss.
        assertEquals((Color.red(frame) * 100 + Color.red(blue) * 155) / 255, Color.red(pixel), 4);
        assertEquals((Color.blue(frame) * 100 + Color.blue(blue) * 155) / 255, Color.blue(pixel), 4);

        // setProgress alone does not end a drag, so the listener's onStopTrackingTouch is called
        // by hand to make the frame be redrawn. At 255 only the frame colour should remain.
        activity.opacityBar.setProgress(255);
        Bitmap before = activity.resultBitmap;
        shadowOf(activity.opacityBar).getOnSeekBarChangeListener().onStopTrackingTouch(activity.opacityBar);
        Fixtures.waitFor(() -> activity.resultBitmap != before);
        pixel = activity.resultBitmap.getPixel(30, 10);
        assertEquals(Color.red(frame), Color.red(pixel), 4);
        assertEquals(Color.blue(frame), Color.blue(pixel), 4);
    }

    @Test
    public void menuShowsFramesOrSkinsAndCloses() {
        // Skins set galleryPosition to 1 and show the second bottom bar; frames bring back the
        // first bar and position 0.
        menuItem(1).performClick();
        assertFalse(activity.menuAdapter.popupWindow.isShowing());
        assertEquals(View.VISIBLE, activity.bottomLayoutTwo.getVisibility());
        assertEquals(View.GONE, activity.bottomLayoutOne.getVisibility());
        assertEquals(8, activity.effectGallery.getAdapter().getCount());
        assertEquals(1, activity.galleryPosition);

        menuItem(0).performClick();
        assertFalse(activity.menuAdapter.popupWindow.isShowing());
        assertEquals(View.VISIBLE, activity.bottomLayoutOne.getVisibility());
        assertEquals(View.GONE, activity.bottomLayoutTwo.getVisibility());
        assertEquals(14, activity.filterGallery.getAdapter().getCount());
        assertEquals(0, activity.galleryPosition);
    }

    @Test
    public void itemClickClosesThePopupWithoutTheDismissListener() {
        // A one-element array lets the anonymous listener count calls.
        final int[] dismissed = { 0 };
        activity.menuAdapter.setOnDismissListener(new Completable() {
            public void onDismiss() {
                dismissed[0]++;
            }
        });
        // Choosing an item closes the popup but must not count as a dismissal; only the adapter's
        // own dismiss does, once.
        menuItem(0).performClick();
        assertEquals(0, dismissed[0]);
        menuItem(0);
        activity.menuAdapter.dismiss();
        assertEquals(1, dismissed[0]);
    }

    @Test
    public void everySkinChangesThePicture() throws Exception {
        menuItem(1).performClick();
        // Expected blurLevel after each skin; zero entries are skipped, since those skins are not
        // checked for blur.
        int[] blurLevels = { 0, 0, 20, 16, 12, 8, 4, 0 };
        for (int skin = 0; skin < 8; skin++) {
            Bitmap result = tap(activity.effectGallery, skin);
            assertFalse("skin " + skin, result.sameAs(activity.originalBitmap));
            if (blurLevels[skin] > 0) {
                assertEquals(blurLevels[skin], activity.blurLevel);
            }
            if (skin == 0) {
                // The sketch: grey, white where the picture is flat, darker at the red-blue edge.
                int flat = result.getPixel(5, 10), edge = result.getPixel(19, 10);
                assertEquals(Color.red(flat), Color.blue(flat));
                assertTrue(Color.red(flat) > 230 && Color.red(edge) < 200);
            }
        }
    }

    @Test
    public void saveAndShareWriteTheResultAndHomeFinishes() throws Exception {
        // Before any frame or skin, Save writes the picture that is shown.
        activity.findViewById(R.id.btn_save).performClick();
        // The first save makes one file matching the shown picture, and after frame 3 a second
        // file holds the new result.
        FilterActivityTest.assertLastSaveIs(FilterActivityTest.shown(activity.effectView), 1);
        tap(activity.filterGallery, 3);
        activity.findViewById(R.id.btn_save).performClick();
        FilterActivityTest.assertLastSaveIs(activity.resultBitmap, 2);

        activity.findViewById(R.id.btn_share).performClick();
        // Share starts a chooser wrapping an ACTION_SEND intent whose stream file must hold data.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(new File(((android.net.Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getPath()).length() > 0);

        activity.findViewById(R.id.btn_home).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void missingPictureShowsNothingAndSaveOrShareAsksForOne() {
        // This file is never written, so the rebuilt activity has no picture and its view holds no
        // bitmap.
        Intent missing = new Intent().putExtra("Result_Path", new File(activity.getFilesDir(), "gone.jpg").getPath());
        activity = Robolectric.buildActivity(EffectActivity.class, missing).setup().get();
        assertEquals(null, FilterActivityTest.shown(activity.effectView));
        for (int id : new int[] { R.id.btn_save, R.id.btn_share }) {
            // Cleared for each button so the toast read is the one from that click.
            ShadowToast.reset();
            activity.findViewById(id).performClick();
            assertEquals(activity.getString(R.string.text_photofirst), ShadowToast.getTextOfLatestToast());
        }
        // Neither click may have started a share chooser.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }
}
