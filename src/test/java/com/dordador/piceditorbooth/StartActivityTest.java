/*
 * Robolectric tests of StartActivity, the home screen, with Fixtures.Gallery installed as the
 * media store before each activity is built. The source dialogs are checked for their pick or
 * capture intents and request codes. onActivityResult is then fed directly: codes 2 and 1 open
 * FilterActivity from the gallery or the camera, and 4 and 3 open EffectActivity. Back-press tests
 * cover the rating dialog, its remembered "never" choice, and leaving at once when offline.
 */
package com.dordador.piceditorbooth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartActivityTest {
    private StartActivity activity;
    private ShadowActivity shadow;

    @Before
    public void start() {
        // assertCamera looks up the capture URI in Fixtures' file list, which only this provider
        // fills, so it must be installed before the activity runs.
        Fixtures.installGallery();
        activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        shadow = shadowOf(activity);
    }

    @Test
    public void homeScreenShowsSwingingIconsAndWiredButtons() {
        // Both icons must carry a rotation that repeats forever.
        for (int id : new int[] { R.id.app1, R.id.app2 }) {
            Animation swing = activity.findViewById(id).getAnimation();
            assertTrue(swing instanceof RotateAnimation);
            assertEquals(Animation.INFINITE, swing.getRepeatCount());
        }
        // All four buttons must be wired, and collage must open ActivityAddPhoto.
        for (int id : new int[] { R.id.edit, R.id.more, R.id.overlapping, R.id.collage }) {
            assertTrue(activity.findViewById(id).hasOnClickListeners());
        }
        activity.findViewById(R.id.collage).performClick();
        assertEquals(ActivityAddPhoto.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Consumes the next started-for-result intent, which must be a pick from external images
     * carrying the given request code.
     */
    private void assertPick(int code) {
        ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, started.intent.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, started.intent.getData());
        assertEquals(code, started.requestCode);
    }

    /**
     * Consumes the next started-for-result intent, which must be an image capture whose output URI
     * resolves to my-photo.jpg in external storage.
     */
    private void assertCamera(int code) {
        ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, started.intent.getAction());
        Uri output = started.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals(new File(Environment.getExternalStorageDirectory(), "my-photo.jpg").getPath(), Fixtures.pathOf(output));
        assertEquals(code, started.requestCode);
    }

    /**
     * Opens the button's dialog, clicks one of its items, and requires the dialog to close
     * afterwards.
     */
    private void sourceDialog(int button, int item) {
        activity.findViewById(button).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        Fixtures.clickInDialog(item);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** The source dialog of each button: gallery, camera, then cancel, which starts nothing. */
    private void chooseSource(int galleryCode, int cameraCode, int... buttons) {
        // Each intent is consumed as it is checked, so cancel must leave the queue empty.
        for (int button : buttons) {
            sourceDialog(button, R.id.btn_gal);
            assertPick(galleryCode);
            sourceDialog(button, R.id.btn_cam);
            assertCamera(cameraCode);
            sourceDialog(button, R.id.cancel);
            assertNull(shadow.getNextStartedActivityForResult());
        }
    }

    @Test
    public void editChoosesGalleryOrCameraOrCancel() {
        // Edit and more share codes 2 (gallery) and 1 (camera); overlapping uses 4 and 3.
        chooseSource(2, 1, R.id.edit, R.id.more);
    }

    @Test
    public void overlappingChoosesGalleryOrCameraOrCancel() {
        chooseSource(4, 3, R.id.overlapping);
    }

    /**
     * Consumes the next started intent and checks its target screen and the path it carries.
     */
    private void assertOpens(Class<?> screen, String path) {
        Intent next = shadow.getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        assertEquals(path, next.getStringExtra("Result_Path"));
    }

    @Test
    public void pickedOrTakenPhotoOpensTheEditorOrTheEffects() throws Exception {
        Uri picked = Fixtures.galleryPick(40, 30);
        String pickedPath = Fixtures.pathOf(picked);
        String cameraPath = new File(Environment.getExternalStorageDirectory(), "my-photo.jpg").getPath();

        // A gallery result carries the picked URI, resolved to its file path; a camera result
        // carries no data and always maps to my-photo.jpg.
        activity.onActivityResult(2, Activity.RESULT_OK, new Intent().setData(picked));
        assertOpens(FilterActivity.class, pickedPath);
        activity.onActivityResult(1, Activity.RESULT_OK, null);
        assertOpens(FilterActivity.class, cameraPath);
        activity.onActivityResult(4, Activity.RESULT_OK, new Intent().setData(picked));
        assertOpens(EffectActivity.class, pickedPath);
        activity.onActivityResult(3, Activity.RESULT_OK, null);
        assertOpens(EffectActivity.class, cameraPath);
    }

    @Test
    public void cancelledOrEmptyResultsStartNothing() {
        // Cancels for every code, OK without data for gallery codes, and picks the provider
        // answers with a null path or an empty cursor: none may start anything.
        for (int code = 1; code <= 4; code++) {
            activity.onActivityResult(code, Activity.RESULT_CANCELED, null);
        }
        activity.onActivityResult(2, Activity.RESULT_OK, null);
        activity.onActivityResult(4, Activity.RESULT_OK, null);
        // A pick that the media store gives no file path for, or no row at all.
        for (String picked : new String[] { Fixtures.NO_PATH, Fixtures.NO_ROW }) {
            Uri uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, picked);
            activity.onActivityResult(2, Activity.RESULT_OK, new Intent().setData(uri));
            activity.onActivityResult(4, Activity.RESULT_OK, new Intent().setData(uri));
        }
        assertNull(shadow.getNextStartedActivity());
    }

    @Test
    public void backOnlineOffersRatingWhoseButtonsLeave() {
        // With the network as set up, back shows the rating dialog; OK opens the store page and
        // finishes.
        activity.onBackPressed();
        Fixtures.clickInDialog(R.id.ok);
        Intent store = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.dordador.piceditorbooth", store.getDataString());
        assertTrue(activity.isFinishing());

        // start() rebuilds a fresh activity; No only finishes.
        start();
        activity.onBackPressed();
        Fixtures.clickInDialog(R.id.no);
        assertTrue(activity.isFinishing());
        assertNull(shadow.getNextStartedActivity());
    }

    @Test
    public void neverIsRememberedAndThenBackLeavesAtOnce() {
        activity.onBackPressed();
        // Never finishes, and the choice outlives the activity: the rebuilt one finishes on back
        // with no dialog. ShadowDialog.reset makes the null check see only dialogs from the second
        // press.
        Fixtures.clickInDialog(R.id.never);
        assertTrue(activity.isFinishing());

        start();
        ShadowDialog.reset();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void backOfflineLeavesAtOnce() {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network counts as offline, so back finishes without a dialog.
        shadowOf(cm).setActiveNetworkInfo(null);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void swingingIconsOpenTheStoreSearch() {
        // Each icon opens the same store search.
        for (int id : new int[] { R.id.app1, R.id.app2 }) {
            activity.findViewById(id).performClick();
            Intent search = shadow.getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, search.getAction());
            assertEquals("market://search?q=com.dordador", search.getDataString());
        }
    }
}
