/*
 * Edits one image file named by the Result_Path extra. onCreate decodes it downsampled to about
 * screen height and rotated by its EXIF tag, shows it, and connects the filter gallery, opacity
 * bar, buttons and a two-item tab menu to helper objects given this activity. applyCurrentEffect
 * uses effectMode to choose sketch, filter, one of five blur strengths or overlap. Each choice
 * shows a LoadingDialog and starts a worker thread that shares this activity's fields. The overlay
 * path scales a frame from effectIds to the photo, sets its alpha to opacity and draws it over the
 * photo into resultBitmap, which save and share write out.
 */
package com.dordador.piceditorbooth;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;

/**
 * This class is handle overlap effects and blur effect.
 */
public class EffectActivity extends Activity {

	/**
	 * Set from the Result_Path extra in onCreate. decodeSampledBitmap and getExifRotation read
	 * this field.
	 */
	private String imagePath = "";
	/**
	 * originalBitmap is the first decoded image. resultBitmap is what saveImage writes, and it
	 * starts as that same object.
	 */
	Bitmap originalBitmap = null;
	Bitmap resultBitmap = null;
	private int currentStep = 1;
	int galleryPosition = 0;
	Handler previewHandler = new PreviewHandler(this);
	Handler sketchHandler = new EffectDismissHandler(this);
	Handler filterHandler = new EffectImageHandler(this);
	Handler blurHandler = new EffectRefreshHandler(this);
	Handler overlapHandler = new EffectUpdateHandler(this);
	int screenHeight;
	int screenWidth;
	ImageView effectView;
	Gallery filterGallery;
	Gallery effectGallery;
	LinearLayout bottomLayoutOne;
	LinearLayout bottomLayoutTwo;

	TabItem menuAdapter;
	LoadingDialog progressDialog;

	/**
	 * Full-size overlay frames, indexed by effectIndex. FilterSource holds the 14 matching gallery
	 * thumbnails in the same order.
	 */
	private int[] effectIds = { R.drawable.e1, R.drawable.e22, R.drawable.e2, R.drawable.e3, R.drawable.e44,
			R.drawable.e4, R.drawable.e5, R.drawable.e6, R.drawable.e66, R.drawable.e7, R.drawable.e8, R.drawable.e9,
			R.drawable.e10, R.drawable.e11 };

	int[] FilterSource = { R.drawable.et1, R.drawable.et22, R.drawable.et2, R.drawable.et3, R.drawable.et44,
			R.drawable.et4, R.drawable.et5, R.drawable.et6, R.drawable.et66, R.drawable.et7, R.drawable.et8,
			R.drawable.et9, R.drawable.et10, R.drawable.et11 };

	int[] skinIds = { R.drawable.sk0, R.drawable.sk1, R.drawable.sk2, R.drawable.sk3, R.drawable.sk4, R.drawable.sk5,
			R.drawable.sk6, R.drawable.sk7 };

	/**
	 * effectIndex picks the overlay frame. opacity is an alpha byte from 0 to 255 that starts at
	 * 100 and also seeds the seek bar. effectMode picks a branch in applyCurrentEffect. blurLevel
	 * is overwritten by modes 2 to 6.
	 */
	int effectIndex = 0;
	int opacity = 100;
	int effectMode = 0;
	int blurLevel = 4;
	private FrameLayout mainFrame;
	BlurTask blurTask;
	SeekBar opacityBar;
	private ImageView saveButton;
	private ImageView shareButton;
	private ImageView clipartButton;
	private ImageView homeButton;

	private AdView adView;

	/**
	 * Reads the EXIF orientation of the file at imagePath. ROTATE_90, ROTATE_180 and ROTATE_270
	 * map to those degrees, and any other tag or an IOException gives 0.
	 */
	private float getExifRotation(String path) {
		ExifInterface exif = null;
		float rotate = 0;
		try {
			exif = new ExifInterface(imagePath);
			int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
			if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
				rotate = 90;
			} else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
				rotate = 180;
			} else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
				rotate = 270;
			}
		} catch (IOException e) {

		}
		return rotate;
	}

	/**
	 * Keeps each pixel's RGB and replaces its alpha with opacity. 0xFF336699 with opacity 100
	 * (0x64) becomes 0x64336699. Only the low 8 bits of opacity survive the shift.
	 */
	private Bitmap applyOpacity(Bitmap bmpTemp) {

		int width = bmpTemp.getWidth();
		int height = bmpTemp.getHeight();
		int[] pix = new int[width * height];
		bmpTemp.getPixels(pix, 0, width, 0, 0, width, height);
		for (int y = 0; y < height; ++y) {
			for (int x = 0; x < width; ++x) {
				int index = y * width + x;
				int R = (pix[index] >> 16) & 0xff;
				int G = (pix[index] >> 8) & 0xff;
				int B = pix[index] & 0xff;
				pix[index] = (opacity << 24) | (R << 16) | (G << 8) | B;
			}
		}
		// Builds a new ARGB_8888 bitmap from the edited pixel array. The input bitmap is left as
		// it was.
		return Bitmap.createBitmap(pix, 0, width, width, height, Bitmap.Config.ARGB_8888);
	}

	/**
	 * The result has bmp1's size and config, with bmp1 drawn unchanged and bmp2 drawn over it from
	 * the top-left. Any part of bmp2 beyond bmp1's bounds is clipped.
	 */
	public static Bitmap overlay(Bitmap bmp1, Bitmap bmp2) {
		Bitmap bmOverlay = Bitmap.createBitmap(bmp1.getWidth(), bmp1.getHeight(), bmp1.getConfig());
		Canvas canvas = new Canvas(bmOverlay);
		canvas.drawBitmap(bmp1, new Matrix(), null);
		canvas.drawBitmap(bmp2, 0, 0, null);
		return bmOverlay;
	}

	/**
	 * Same save steps as in the collage screen, but it writes resultBitmap into a fixed "Pic
	 * Editor Booth" folder.
	 */
	File saveImage(boolean showMessage) {
		Bitmap outerBitmap = resultBitmap;
		File Directory = new File(Environment.getExternalStorageDirectory().toString() + "/Pic Editor Booth");
		Directory.mkdirs();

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
					Toast.makeText(EffectActivity.this, "Image Saved Successfully in " + "SDCARD/" + "Pic Editor Booth",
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
	 * Decodes in two passes, bounds first and then pixels, with a power-of-two sample size that
	 * brings the longer side to screen height or less. With target 1920 and a 4000x3000 image:
	 * log(0.48)/log(0.5) is about 1.06, the ceiling is 2, sampleSize is 4, and the result is
	 * 1000x750. Images that already fit use sampleSize 1.
	 */
	final Bitmap decodeSampledBitmap() {
		int sampleSize = 1;
		int target = screenHeight;
		FileInputStream fis = null;
		File f = new File(imagePath);

		// Decode image size
		BitmapFactory.Options o = new BitmapFactory.Options();
		// A bounds-only decode fills outWidth and outHeight without allocating pixels.
		o.inJustDecodeBounds = true;
		try {
			fis = new FileInputStream(f);
		} catch (FileNotFoundException e1) {

			e1.printStackTrace();
			// A missing file gives no picture; callers check for null.
			return null;
		}
		BitmapFactory.decodeStream(fis, null, o);
		try {
			fis.close();
		} catch (IOException e) {

			e.printStackTrace();
		}

		if (o.outHeight > target || o.outWidth > target) {
			int scaleFactor = (int) Math.ceil(Math.log(target / (double) Math.max(o.outHeight, o.outWidth))
					/ Math.log(0.5));
			sampleSize = (int) Math.pow(2.0, scaleFactor);
		}

		// Decode with inSampleSize
		BitmapFactory.Options o2 = new BitmapFactory.Options();
		o2.inSampleSize = sampleSize;
		try {
			// A second stream is opened because the first one was read and closed by the bounds
			// pass.
			fis = new FileInputStream(f);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		Bitmap sampled = BitmapFactory.decodeStream(fis, null, o2);
		try {
			fis.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		Matrix matrix = new Matrix();
		// The rotation happens after sampling, so a 90 or 270 degree tag turns 1000x750 into
		// 750x1000.
		matrix.postRotate(getExifRotation(imagePath));
		int w = sampled.getWidth();
		int h = sampled.getHeight();
		Bitmap rotated = null;
		try {
			// On failure rotated stays null and is returned, so callers must check for null.
			rotated = Bitmap.createBitmap(sampled, 0, 0, w, h, matrix, true);
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return rotated;
	}

	/**
	 * Builds the tab menu with two items whose ids are 2 and 3. Action selection and dismissal go
	 * to listener objects that are given this activity.
	 */
	private void initEffectMenu() {
		EffectItem item1 = new EffectItem(2, "Overlapping Effect", getResources().getDrawable(R.drawable.blank));
		EffectItem item2 = new EffectItem(3, "Sketching Effects", getResources().getDrawable(R.drawable.blank));

		item1.setEnabled(true);
		item2.setEnabled(true);

		menuAdapter = new TabItem(this, 1);
		menuAdapter.addAction(item1);
		menuAdapter.addAction(item2);

		menuAdapter.setActionSelectedListener(new TabChangeListenerImpl(this));

		menuAdapter.setOnDismissListener(new EffectIdleCallback(this));
	}

	@Override
	protected void onPause() {
		adView.pause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		adView.resume();
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		adView.destroy();
		super.onDestroy();
	}

	/**
	 * Decodes the file again and makes a mutable ARGB_8888 copy. It wraps that copy in a
	 * PixelImage and returns the bitmap FilterBuilder produces from it.
	 */
	final Bitmap renderFilteredBitmap() {
		Bitmap bmpEffectTmp = decodeSampledBitmap().copy(Bitmap.Config.ARGB_8888, true);
		PixelImage pxImage = new PixelImage(bmpEffectTmp);
		FilterBuilder builder = new FilterBuilder();

		return builder.apply(pxImage).getBitmap();
	}

	/**
	 * If creating the dialog throws, the error is printed and the sketch thread still starts.
	 */
	private void startSketching() {
		try {
			progressDialog = LoadingDialog.create(this, "Sketching...", "");
			progressDialog.setCancelable(false);
			progressDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
		EffectLoadThread task = new EffectLoadThread(this);
		task.start();
	}

	private void startFilterEffect() {
		progressDialog = LoadingDialog.create(this, "", "");
		progressDialog.setCancelable(false);
		progressDialog.show();
		PreviewScaleThread task = new PreviewScaleThread(this);
		task.start();
	}

	private void startBlurEffect() {
		progressDialog = LoadingDialog.create(this, "", "");
		progressDialog.setCancelable(false);
		progressDialog.show();
		// blurTask is built on the calling thread from a fresh decode and the screen size before
		// the render thread starts. Callers set blurLevel first.
		blurTask = new BlurTask(decodeSampledBitmap(), screenWidth, screenHeight);
		EffectRenderThread currentTask = new EffectRenderThread(this);
		currentTask.start();
	}

	private void startOverlapEffect() {
		progressDialog = LoadingDialog.create(this, "", "");
		progressDialog.setCancelable(false);
		progressDialog.show();
		ThumbnailScaleThread task = new ThumbnailScaleThread(this);
		task.start();
	}

	final void startCustomEffect() {
		progressDialog = LoadingDialog.create(this, "", "");
		progressDialog.setCancelable(false);
		progressDialog.show();
		EffectApplyThread2 effectTask = new EffectApplyThread2(this);
		effectTask.start();
	}

	/**
	 * Scales the frame to the photo's exact size without filtering, then sets its alpha and draws
	 * it over the photo into resultBitmap.
	 */
	final void applyOverlayEffect() {
		Bitmap bmpEffectTmp = decodeSampledBitmap();

		Bitmap frame = BitmapFactory.decodeResource(getResources(), effectIds[effectIndex]);
		frame = Bitmap.createScaledBitmap(frame, bmpEffectTmp.getWidth(), bmpEffectTmp.getHeight(), false);
		frame = applyOpacity(frame);
		resultBitmap = overlay(bmpEffectTmp, frame);
	}

	/**
	 * The first decode only checks that the file is readable, and each effect decodes again. Modes
	 * 2 to 6 blur with levels 20, 16, 12, 8 and 4, so a higher mode gives a lower level. A mode
	 * outside 0 to 7 does nothing.
	 */
	final void applyCurrentEffect() {
		if (decodeSampledBitmap() != null) {
			if (effectMode == 0) {
				startSketching();
			} else if (effectMode == 1) {
				startFilterEffect();
			} else if (effectMode == 2) {
				blurLevel = 20;
				startBlurEffect();
			} else if (effectMode == 3) {
				blurLevel = 16;
				startBlurEffect();
			} else if (effectMode == 4) {
				blurLevel = 12;
				startBlurEffect();
			} else if (effectMode == 5) {
				blurLevel = 8;
				startBlurEffect();
			} else if (effectMode == 6) {
				blurLevel = 4;
				startBlurEffect();
			} else if (effectMode == 7) {
				startOverlapEffect();
			}
		}
	}

	/**
	 * Saves without a toast, then shares the saved file through a chooser.
	 */
	void shareImage() {
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("image/jpg");
		File imageFile = saveImage(false);
		share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(imageFile));
		startActivity(Intent.createChooser(share, "Share image"));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.effect_layout);

		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		screenHeight = metrics.heightPixels;
		screenWidth = metrics.widthPixels;

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			imagePath = extras.getString("Result_Path");
		}

		bottomLayoutOne = (LinearLayout) findViewById(R.id.bottomllo);
		bottomLayoutTwo = (LinearLayout) findViewById(R.id.bottomlls);
		filterGallery = (Gallery) findViewById(R.id.gallery1);
		effectGallery = (Gallery) findViewById(R.id.galleryeffect);
		mainFrame = (FrameLayout) findViewById(R.id.MainFrame);
		effectView = (ImageView) findViewById(R.id.Effectview);

		// If the file is missing this is null, and the view shows nothing.
		originalBitmap = decodeSampledBitmap();
		resultBitmap = originalBitmap;

		effectView.setImageBitmap(originalBitmap);

		saveButton = (ImageView) findViewById(R.id.btn_save);
		shareButton = (ImageView) findViewById(R.id.btn_share);
		homeButton = (ImageView) findViewById(R.id.btn_home);
		clipartButton = (ImageView) findViewById(R.id.btn_clipart);

		saveButton.setOnClickListener(new EffectSaveClickListener(this));
		shareButton.setOnClickListener(new EffectApplyClickListener(this));
		clipartButton.setOnClickListener(new EffectToolbarClickListener(this));
		homeButton.setOnClickListener(new EffectCloseClickListener(this));

		adView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);

		// Starts with the first bottom panel shown and the second hidden.
		galleryPosition = 0;
		bottomLayoutOne.setVisibility(View.VISIBLE);
		bottomLayoutTwo.setVisibility(View.GONE);

		filterGallery.setAdapter(new ImageAdapter(this, FilterSource));
		filterGallery.setOnItemClickListener(new EffectItemClickListener(this));

		opacityBar = (SeekBar) findViewById(R.id.opacity_bar);
		opacityBar.setProgress(opacity);

		opacityBar.setOnSeekBarChangeListener(new OpacitySeekBarListener(this));

		initEffectMenu();
	}
}
