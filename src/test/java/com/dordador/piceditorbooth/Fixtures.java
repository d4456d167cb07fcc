package com.dordador.piceditorbooth;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** Pictures, gallery picks and waiting for the app's worker threads. */
final class Fixtures {
    /** Gallery picks that the media store answers with a row without a path, or with no row. */
    static final String NO_PATH = "no-path", NO_ROW = "no-row";

    /** A JPEG of w x h: red on the left half, blue on the right; orientation 0 writes no EXIF. */
    static File jpeg(File file, int w, int h, int orientation) throws Exception {
        // A folder under external storage may not exist yet.
        file.getParentFile().mkdirs();
        OutputStream out = new FileOutputStream(file);
        // JPEG at quality 95 is lossy, so the tests compare colours with some slack.
        picture(w, h).compress(Bitmap.CompressFormat.JPEG, 95, out);
        out.close();
        if (orientation != 0) {
            ExifInterface exif = new ExifInterface(file.getPath());
            exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(orientation));
            exif.saveAttributes();
        }
        return file;
    }

    static Bitmap picture(int w, int h) {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < w; x++) {
            for (int y = 0; y < h; y++) {
                // The left half is x < w / 2. For w = 40 that is columns 0-19, and for an odd
                // width the middle column is blue.
                bitmap.setPixel(x, y, x < w / 2 ? Color.rgb(200, 40, 30) : Color.rgb(30, 60, 190));
            }
        }
        return bitmap;
    }

    /**
     * The phone's media store: serves each picture's file (DATA column, file, thumbnail); a scan
     * (the camera intent's file) adds the file and answers with its content URI.
     */
    public static class Gallery extends ContentProvider {
        /**
         * Static and never cleared, so indexes keep growing across tests. A URI's last segment is
         * an index into this list.
         */
        static final List<File> files = new ArrayList<File>();

        private File file(Uri uri) {
            // The last segment must be a number. NO_PATH and NO_ROW would throw here, so query
            // checks for them before calling this.
            return files.get(Integer.parseInt(uri.getLastPathSegment()));
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
            if (!uri.getLastPathSegment().equals(NO_ROW)) {
                // NO_PATH gives a row whose DATA column is null, without reading the list.
                cursor.addRow(new Object[] { uri.getLastPathSegment().equals(NO_PATH) ? null : file(uri).getPath() });
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            return ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, add(new File(arg)));
            return out;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    static void installGallery() {
        // Registered under the media store's authority, so the app's media store queries and scans
        // reach Gallery.
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
    }

    /** A w x h picture in the gallery, as the gallery hands it back. */
    static Uri galleryPick(int w, int h) throws Exception {
        return add(jpeg(File.createTempFile("gallery", ".jpg"), w, h, 0));
    }

    private static Uri add(File file) {
        Gallery.files.add(file);
        // The URI ends in the file's index. For example, the third file added gives .../2.
        return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(Gallery.files.size() - 1));
    }

    static String pathOf(Uri picked) {
        return Gallery.files.get(Integer.parseInt(picked.getLastPathSegment())).getPath();
    }

    static void clickInDialog(int id) {
        View view = ShadowDialog.getLatestDialog().findViewById(id);
        view.performClick();
    }

    /** Runs the main looper until the condition holds, for up to ten seconds. */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        // Runs up to 1000 rounds of 10 ms. The sleep lets worker threads run, and idle() runs what
        // they posted to the main thread.
        for (int i = 0; i < 1000 && !condition.call(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Checks once more, so a condition that came true in the last round still passes.
        if (!condition.call()) {
            throw new AssertionError("timed out");
        }
    }
}
