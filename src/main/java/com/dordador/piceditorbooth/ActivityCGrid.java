/*
 * Builds a freeform collage from the URIs in ActivityAddPhoto.photoPaths. onCreate adds one
 * draggable ImageView per URI to a RelativeLayout; LoadGridImageTask fills each view and
 * TouchListener moves it. It then sets the default background cb0. A new background comes back
 * through onActivityResult as a drawable id. saveImage captures the layout's drawing cache into a
 * JPEG, and shareImage saves silently and offers that file to a chooser. Button clicks are handed
 * to listener objects that are given this activity.
 */
package com.dordador.piceditorbooth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.dordador.piceditorbooth.util.TouchListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Date;

public class ActivityCGrid extends Activity {

	/**
	 * Display size in pixels, filled from the default display's metrics in onCreate.
	 */
	private int screenWidth;
	int screenHeight;

	private RelativeLayout collageLayout;
	private android.content.Context context;
	AdView adView;
	private Drawable background;

	/**
	 * Writes the captured collage to <external storage>/<app_name>/photo<millis>.jpg at JPEG
	 * quality 100. Exceptions are caught and printed, so the File is returned even if nothing was
	 * written. The toast appears only when showMessage is true, and shareImage passes false.
	 */
	File saveImage(boolean showMessage) {
		Bitmap outerBitmap = this.getViewBitmap(collageLayout);
		File Directory = new File(Environment.getExternalStorageDirectory().toString() + "/"
				+ this.getString(R.string.app_name));
		Directory.mkdirs();
		// The millisecond timestamp keeps names distinct. The exists/delete step below clears a
		// file left by a save in the same millisecond.
		String imgCaptureTime = "/photo" + (new Date()).getTime() + ".jpg";
		File imageFile = new File(Directory, imgCaptureTime);
		if (imageFile.exists()) {
			imageFile.delete();
		}
		try {
			FileOutputStream imgOut = new FileOutputStream(imageFile);
			try {
				outerBitmap.compress(Bitmap.CompressFormat.JPEG, 100, imgOut);
				imgOut.flush();
				imgOut.close();
				if (showMessage == true)
					Toast.makeText(
							ActivityCGrid.this,
							"Image Saved Successfully in " + "SDCARD/" + this.getString(R.string.app_name),
							Toast.LENGTH_SHORT).show();
			} catch (NullPointerException npe) {
				outerBitmap.compress(Bitmap.CompressFormat.JPEG, 100, imgOut);
			} finally {
				imgOut.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return imageFile;
	}

	/**
	 * Enables and builds the view's drawing cache, then returns a Bitmap created from that cache.
	 * saveImage passes the collage layout, so the JPEG shows the background with every image where
	 * it was dragged.
	 */
	public Bitmap getViewBitmap(View view) {
		view.setDrawingCacheEnabled(true);
		view.buildDrawingCache(true);
		Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());

		ByteArrayOutputStream blob = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, blob);
		return bitmap;
	}

	/**
	 * Reads the DATA column of the first row the resolver returns for the URI. It expects the
	 * query to yield at least one row that has that column.
	 */
	public String getRealPathFromUri(Uri contentUri) {
		Cursor cursor = getContentResolver().query(contentUri, null, null, null, null);
		cursor.moveToFirst();
		int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
		String path = cursor.getString(index);
		cursor.close();
		return path;
	}

	void shareImage() {
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("image/jpg");
		File imageFile = saveImage(false);
		share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(imageFile));
		startActivity(Intent.createChooser(share, "Share image"));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 111 carries the chosen background id in the CbackPos extra. If that extra
		// is absent, cb0 is used, the same default onCreate sets.
		if (requestCode == 111 && resultCode == RESULT_OK) {
			// Dropping the old drawable reference before loading the new one lets the collector
			// reclaim it.
			if (background != null) {
				background = null;
				System.gc();
			}
			collageLayout.refreshDrawableState();
			// The cache is enabled again so getViewBitmap can capture the new background.
			collageLayout.setDrawingCacheEnabled(true);
			int rsId = data.getIntExtra("CbackPos", R.drawable.cb0);
			background = this.getResources().getDrawable(rsId);
			collageLayout.setBackgroundDrawable(background);
			return;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_collage);

		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		screenHeight = metrics.heightPixels;
		screenWidth = metrics.widthPixels;

		collageLayout = (RelativeLayout) findViewById(R.id.rel_collage);

		context = this;

		// Needs ActivityAddPhoto.photoPaths to be non-null, which means that activity's onCreate
		// ran in this process. An empty list gives a collage with only the background.
		for (int i = 0; i < ActivityAddPhoto.photoPaths.size(); i++) {
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

			// Every photo starts centred and overlapping until dragged.
			layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
			layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
			ImageView imageView = new ImageView(context);
			LoadGridImageTask task = new LoadGridImageTask(this);
			// The cast is needed because photoPaths is a raw List. The task gets both the target
			// view and the parsed URI, so the view is added right away and filled in by the task.
			task.execute(imageView, Uri.parse((String) ActivityAddPhoto.photoPaths.get(i)));
			imageView.setOnTouchListener(new TouchListener());
			collageLayout.addView(imageView, layoutParams);
		}
		background = this.getResources().getDrawable(R.drawable.cb0);
		collageLayout.setBackgroundDrawable(background);
		collageLayout.refreshDrawableState();
		// The drawing cache must be enabled for saveImage and shareImage to capture the layout.
		collageLayout.setDrawingCacheEnabled(true);

		adView = (AdView) this.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		adView.setAdListener(new GridAdListener(this));
		findViewById(R.id.btn_changebackground).setOnClickListener(new OpenChangeBackListener(this));
		findViewById(R.id.btn_save).setOnClickListener(new ShowGridListener(this));
		findViewById(R.id.btn_share).setOnClickListener(new GridActionListener(this));
		findViewById(R.id.btn_home).setOnClickListener(new CloseGridListener(this));

	}

}
