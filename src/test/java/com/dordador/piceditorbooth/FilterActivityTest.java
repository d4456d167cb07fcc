/*
 * Robolectric tests of FilterActivity, opened on a JPEG from Fixtures, with an optional EXIF
 * orientation, passed in the "Result_Path" extra. The effect previews fill the gallery after
 * setup, so openWithPreviews and applyFromGallery run the main looper until the expected state
 * appears. It checks turning and downsampling on load, one tapped preview, Save, Share and Home,
 * and every one of the 37 effects called directly through applyEffect. shown and assertLastSaveIs
 * are package-visible and reused by EffectActivityTest.
 */
package com.dordador.piceditorbooth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FilterActivityTest {

    /**
     * Returns the bitmap inside the view's BitmapDrawable, which is null when the view carries
     * none; a drawable of another type makes the cast throw.
     */
    static Bitmap shown(android.widget.ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    private FilterActivity open(int w, int h, int orientation) throws Exception {
        File photo = Fixtures.jpeg(File.createTempFile("photo", ".jpg"), w, h, orientation);
        Intent intent = new Intent().putExtra("Result_Path", photo.getPath());
        return Robolectric.buildActivity(FilterActivity.class, intent).setup().get();
    }

    /**
     * Orientation 6 turns the picture upright, and the wait lasts until effectGallery has been
     * set.
     */
    private FilterActivity openWithPreviews() throws Exception {
        final FilterActivity activity = open(40, 20, 6);
        Fixtures.waitFor(() -> activity.effectGallery != null);
        return activity;
    }

    @Test
    public void showsTheTurnedPictureThenAllPreviews() throws Exception {
        FilterActivity activity = openWithPreviews();
        Bitmap picture = shown(activity.effectView);
        // EXIF orientation 6: the red left half is now on top.
        assertEquals(20, picture.getWidth());
        assertEquals(40, picture.getHeight());
        // After the quarter turn the picture is 20x40, so (10,5) near the top is red and (10,35)
        // near the bottom is blue.
        assertTrue(Color.red(picture.getPixel(10, 5)) > 150);
        assertTrue(Color.blue(picture.getPixel(10, 35)) > 150);
        // One preview per effect, numbered 1 to 37, so gallery position p applies effect p+1.
        assertEquals(37, activity.effectGallery.getAdapter().getCount());
        assertEquals(37, activity.effectList.size());
        assertFalse(activity.effectList.contains(null));
        // Preview 12 raises the red; it is not effect 14's blue shade.
        assertFalse(activity.effectList.get(11).sameAs(activity.effectList.get(13)));
    }

    @Test
    public void largePictureIsSampledDownToTheScreen() throws Exception {
        // A 4000x2000 picture must come out with width in (screenHeight/2, screenHeight] and a 2:1
        // ratio kept. For example, with a screenHeight of 800 a width of 500 passes, while 1000 or
        // 250 fails.
        FilterActivity activity = open(4 * 1000, 2000, 0);
        Bitmap picture = shown(activity.effectView);
        assertTrue(picture.getWidth() <= activity.screenHeight);
        assertTrue(picture.getWidth() * 2 > activity.screenHeight);
        assertEquals(picture.getWidth(), 2 * picture.getHeight());
    }

    /**
     * Same wait as EffectActivityTest's tap, but without the progress dialog check.
     */
    private Bitmap applyFromGallery(final FilterActivity activity, int position) throws Exception {
        final Bitmap before = activity.resultBitmap;
        activity.effectGallery.performItemClick(null, position, position);
        Fixtures.waitFor(() -> activity.resultBitmap != before && shown(activity.effectView) == activity.resultBitmap);
        return activity.resultBitmap;
    }

    @Test
    public void tappedPreviewAppliesItsEffect() throws Exception {
        FilterActivity activity = openWithPreviews();
        // Position 10 is effect 11, the negative.
        Bitmap result = applyFromGallery(activity, 10);
        // (5,30) lies in the blue lower half of the turned picture; the negative must flip each
        // channel exactly, with no tolerance.
        int before = activity.imageBitmap.getPixel(5, 30), after = result.getPixel(5, 30);
        assertEquals(255 - Color.blue(before), Color.blue(after));
        assertEquals(255 - Color.red(before), Color.red(after));
    }

    /**
     * Checks the success toast, then expects exactly files pictures in the save folder. It sorts
     * them by path and takes the last as the newest, so the file names must sort in save order.
     * Size must match, and two sample points must agree within 8 per channel for JPEG loss: for
     * 40x20 these are (10,5) in red and (30,15) in blue.
     */
    static void assertLastSaveIs(Bitmap picture, int files) throws Exception {
        assertEquals("Image Saved Successfully in SDCARD/Pic Editor Booth", ShadowToast.getTextOfLatestToast());
        File[] saved = new File(Environment.getExternalStorageDirectory(), "Pic Editor Booth").listFiles();
        assertEquals(files, saved.length);
        Arrays.sort(saved);
        Bitmap file = BitmapFactory.decodeFile(saved[files - 1].getPath());
        int w = picture.getWidth(), h = picture.getHeight();
        assertEquals(w, file.getWidth());
        assertEquals(h, file.getHeight());
        for (int[] at : new int[][] { { w / 4, h / 4 }, { w * 3 / 4, h * 3 / 4 } }) {
            int expected = picture.getPixel(at[0], at[1]), actual = file.getPixel(at[0], at[1]);
            assertEquals(Color.red(expected), Color.red(actual), 8);
            assertEquals(Color.blue(expected), Color.blue(actual), 8);
        }
    }

    @Test
    public void saveAndShareWriteTheResultAndHomeFinishes() throws Exception {
        FilterActivity activity = openWithPreviews();
        // Before any filter, Save writes the picture that is shown.
        activity.findViewById(R.id.btn_save).performClick();
        assertLastSaveIs(shown(activity.effectView), 1);
        applyFromGallery(activity, 0);
        activity.findViewById(R.id.btn_save).performClick();
        assertLastSaveIs(activity.resultBitmap, 2);

        activity.findViewById(R.id.btn_share).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The share must be wrapped in a chooser and point at a non-empty file inside the save
        // folder.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        String path = ((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getPath();
        assertTrue(path.contains("Pic Editor Booth") && new File(path).length() > 0);

        activity.findViewById(R.id.btn_home).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void saveOrShareWithoutAPictureAsksForOne() throws Exception {
        // The picture file is never written, so the activity opens without a picture.
        Intent missing = new Intent().putExtra("Result_Path", new File(Environment.getExternalStorageDirectory(), "gone.jpg").getPath());
        FilterActivity activity = Robolectric.buildActivity(FilterActivity.class, missing).setup().get();
        assertEquals(null, shown(activity.effectView));
        for (int id : new int[] { R.id.btn_save, R.id.btn_share }) {
            ShadowToast.reset();
            activity.findViewById(id).performClick();
            assertEquals(activity.getString(R.string.text_photofirst), ShadowToast.getTextOfLatestToast());
        }
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void everyEffectMakesANewPictureAndLeavesItsInputAlone() throws Exception {
        // The activity only serves to call applyEffect; each effect works on its own 32x32 input.
        FilterActivity activity = open(40, 20, 0);
        Bitmap input = Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 32; x++) {
            for (int y = 0; y < 32; y++) {
                // Varied channels, green and blue up to 248 and red mixed by x and y, so that
                // every effect except 7 alters some pixel.
                input.setPixel(x, y, Color.rgb((x * 37 + y * 91) % 256, y * 8, (x + y) * 4));
            }
        }
        int[] before = new int[32 * 32], after = new int[32 * 32], result = new int[32 * 32];
        input.getPixels(before, 0, 32, 0, 0, 32, 32);
        // Each effect must return a new ARGB_8888 bitmap and leave the input pixels untouched,
        // which is checked by rereading the input after every call.
        for (int effect = 1; effect <= 37; effect++) {
            Bitmap output = activity.applyEffect(effect, input);
            assertNotSame(input, output);
            assertEquals(Bitmap.Config.ARGB_8888, output.getConfig());
            output.getPixels(result, 0, 32, 0, 0, 32, 32);
            input.getPixels(after, 0, 32, 0, 0, 32, 32);
            assertTrue("input of effect " + effect, Arrays.equals(before, after));
            // Effect 7 is the white shade, which keeps every colour.
            assertEquals("effect " + effect, effect == 7, Arrays.equals(before, result));
        }
    }
}
