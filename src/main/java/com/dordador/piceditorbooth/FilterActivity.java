/*
 * Shows a chosen photo with one of 37 numbered filters and lets the user save or share the result.
 * onCreate reads the file path from the Result_Path extra and loads a bitmap that is downsampled
 * to the screen height and rotated by EXIF. The same bitmap becomes both imageBitmap and
 * resultBitmap, and effect 1 then starts through a worker thread behind a loading dialog. Filter
 * numbers map to ImageEffects calls in two parallel tables: applyEffectToThumbnail for small 100
 * by 100 previews and applyEffect for the full picture. The banner ad view is paused, resumed and
 * destroyed along with the activity.
 */
package com.dordador.piceditorbooth;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class FilterActivity extends Activity {
	private FrameLayout mainFrame;
	private ImageView saveButton;
	private ImageView shareButton;
	private ImageView gotoHome;
	private AdView adView;
	/**
	 * Empty until onCreate copies the Result_Path extra; it stays empty when the intent carries no
	 * extras.
	 */
	private String imagePath = ""; 
	/**
	 * Downsampled, EXIF-rotated source picture produced by loadScaledBitmap in onCreate.
	 */
	Bitmap imageBitmap = null;
	/**
	 * Picture that saveResultImage writes. It starts as the very same object as imageBitmap.
	 */
	Bitmap resultBitmap = null;
	/**
	 * A 100 by 100 copy built lazily by the first applyEffectToThumbnail call and reused by later
	 * calls, so the source file is decoded once for all thumbnails.
	 */
	private Bitmap thumbnailBitmap = null;
	/**
	 * Effect number matching the branches of applyEffect (1 to 37); onCreate previews this value
	 * at startup.
	 */
	int selectedEffect = 1;
	ArrayList<Bitmap> effectList = new ArrayList<Bitmap>();
	ImageView effectView;
	Bitmap cachedBitmap;
	Gallery effectGallery;
	int screenHeight;
	int screenWidth;
	
	/**
	 * Each async call replaces this with a new dialog, so only the most recent dialog is
	 * referenced here.
	 */
	LoadingDialog progressDialog;
	Handler previewHandler = new PreviewUpdateHandler(this);
	Handler resultHandler = new ResultUpdateHandler(this);
		
	// Get the orientation of selected image
	private float getExifRotation(String imgPath){ 
	    // Maps the EXIF orientation tag of the imagePath file to clockwise degrees: ROTATE_90
	    // gives 90, ROTATE_180 gives 180 and ROTATE_270 gives 270. Any other tag value, including
	    // the flipped orientations, gives 0, and so does an IOException while reading.
	    float degree = 0;
	    try {
	        ExifInterface exif = new ExifInterface(imagePath);
	        int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                                                   ExifInterface.ORIENTATION_NORMAL);
	        if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
	        	degree = 90;
	        } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
	        	degree = 180;
	        } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
	        	degree = 270;
	        }
	    } catch (IOException e) {
	    }
	    return degree;
	}
	
	// Apply Effect on gallery and return scaled thumbnail
	Bitmap applyEffectToThumbnail(int effect) {
		// Stays null for any effect number outside 1 to 37, because no branch assigns it.
		Bitmap thumb = null;
		if(thumbnailBitmap == null) {
			// Scaling to exactly 100 by 100 ignores the aspect ratio, so a 1080 by 1920 picture
			// becomes a square thumbnail. loadScaledBitmap reads the file from disk, which is why
			// its result is kept in the field.
			thumbnailBitmap = Bitmap.createScaledBitmap(loadScaledBitmap(), 100, 100, false);
		}
		// The numbers and arguments below match applyEffect branch for branch, so a thumbnail
		// shows the same filter the full image will get. Change both tables together.
		ImageEffects effects = new ImageEffects();
		if(effect == 1) {
			thumb = effects.applyChannelBoost(thumbnailBitmap, 3, 67f);			
		} else if (effect == 2) {
			thumb = effects.applyColorShade(thumbnailBitmap, Color.CYAN);
		} else if (effect == 3) {
			thumb = effects.applyColorShade(thumbnailBitmap, Color.GRAY);
		} else if (effect == 4) {
			thumb = effects.applyColorShade(thumbnailBitmap, Color.GREEN);
		} else if (effect == 5) {
			thumb = effects.applyColorShade(thumbnailBitmap, Color.MAGENTA);
		} else if (effect == 6) {
			thumb = effects.applyColorShade(thumbnailBitmap, Color.RED);
		} else if (effect == 7) {
			thumb = effects.applyColorShade(thumbnailBitmap, Color.WHITE);
		} else if (effect == 8) {
			thumb = effects.applyColorShade(thumbnailBitmap, Color.YELLOW);
		} else if (effect == 9) {
			thumb = effects.applyColorShade(thumbnailBitmap, Color.DKGRAY);
		} else if (effect == 10) {
			thumb = effects.applyColorShade(thumbnailBitmap, Color.LTGRAY);
		} else if (effect == 11) {
			thumb  = effects.applyNegative(thumbnailBitmap);
		} else if (effect == 12) {
			thumb = effects.applyChannelBoost(thumbnailBitmap, 1, 40f);	
		} else if (effect == 13) {
			thumb = effects.applyChannelBoost(thumbnailBitmap, 2, 30f);	
		} else if (effect == 14) {
			thumb = effects.applyColorShade(thumbnailBitmap, Color.BLUE);
		} else if (effect == 15) {
			thumb = effects.applyBrightness(thumbnailBitmap, 0x50);
		} else if (effect == 16) {
			thumb = effects.applyRgbFilter(thumbnailBitmap, 255, 0, 0);
		} else if (effect == 17) {
			thumb = effects.applyRgbFilter(thumbnailBitmap, 0, 255, 0);
		} else if (effect == 18) {
			thumb = effects.applyRgbFilter(thumbnailBitmap, 0, 0, 255);
		} else if (effect == 19) {
			thumb = effects.applyColorDepth(thumbnailBitmap, 0x40);
		} else if (effect == 20) {
			thumb = effects.applyColorDepth(thumbnailBitmap, 0x20);
		} else if (effect == 21) {
			thumb = effects.applyContrast(thumbnailBitmap, 70d);
		} else if (effect == 22) {
			thumb = effects.applyEmboss(thumbnailBitmap);
		} else if (effect == 23) {
			thumb = effects.applyEngrave(thumbnailBitmap);
		} else if (effect == 24) {
			thumb = effects.applySmooth(thumbnailBitmap);
		} else if (effect == 25) {
			thumb = effects.applySharpen(thumbnailBitmap);
		} else if (effect == 26) {
			thumb = effects.applyGamma(thumbnailBitmap, 1.8, 1.8, 1.8);
		} else if (effect == 27) {
			thumb = effects.applyGreyscale(thumbnailBitmap);
		} else if (effect == 28) {
			thumb = effects.applyMosaic(thumbnailBitmap, 2);
		} else if (effect == 29) {
			thumb = effects.applyEdgeDetect(thumbnailBitmap);
		} else if (effect == 30) {
			thumb = effects.applyBlackAndWhite(thumbnailBitmap);
		} else if (effect == 31) {
			thumb = effects.applyHueShift(thumbnailBitmap, 45f);
		} else if (effect == 32) {
			thumb = effects.applyMirror(thumbnailBitmap, 1);
		} else if (effect == 33) {
			thumb = effects.applyToning(thumbnailBitmap, 10, 1.5, 0.6, 0.12);
		} else if (effect == 34) {
			thumb = effects.applyToning(thumbnailBitmap, 10, 0.88, 2.45, 1.43);
		} else if (effect == 35) {
			thumb = effects.applyToning(thumbnailBitmap, 10, 1.2, 0.87, 2.1);
		} else if (effect == 36) {
			thumb = effects.applySaturation(thumbnailBitmap, 100d);
		} else if (effect == 37) {
			thumb = effects.applySolarize(thumbnailBitmap, 100);
		} 
		return thumb;
	}
	
	// Apply Effect on Image
	final Bitmap applyEffect(int effect, Bitmap processedBitmap) {		
		// Passes the incoming bitmap to exactly one ImageEffects call chosen by number and returns
		// that call's result. For example, effect 21 returns applyContrast(bitmap, 70) and effect
		// 28 returns applyMosaic(bitmap, 2).
		ImageEffects effects = new ImageEffects();
		if(effect == 1) {
			processedBitmap = effects.applyChannelBoost(processedBitmap, 3, 67f);			
		} else if (effect == 2) {
			processedBitmap = effects.applyColorShade(processedBitmap, Color.CYAN);
		} else if (effect == 3) {
			processedBitmap = effects.applyColorShade(processedBitmap, Color.GRAY);
		} else if (effect == 4) {
			processedBitmap = effects.applyColorShade(processedBitmap, Color.GREEN);
		} else if (effect == 5) {
			processedBitmap = effects.applyColorShade(processedBitmap, Color.MAGENTA);
		} else if (effect == 6) {
			processedBitmap = effects.applyColorShade(processedBitmap, Color.RED);
		} else if (effect == 7) {
			processedBitmap = effects.applyColorShade(processedBitmap, Color.WHITE);
		} else if (effect == 8) {
			processedBitmap = effects.applyColorShade(processedBitmap, Color.YELLOW);
		} else if (effect == 9) {
			processedBitmap = effects.applyColorShade(processedBitmap, Color.DKGRAY);
		} else if (effect == 10) {
			processedBitmap = effects.applyColorShade(processedBitmap, Color.LTGRAY);
		} else if (effect == 11) {
			processedBitmap  = effects.applyNegative(processedBitmap);
		} else if (effect == 12) {
			processedBitmap = effects.applyChannelBoost(processedBitmap, 1, 40f);	
		} else if (effect == 13) {
			processedBitmap = effects.applyChannelBoost(processedBitmap, 2, 30f);	
		} else if (effect == 14) {
			processedBitmap = effects.applyColorShade(processedBitmap, Color.BLUE);
		} else if (effect == 15) {
			processedBitmap = effects.applyBrightness(processedBitmap, 0x50);
		} else if (effect == 16) {
			processedBitmap = effects.applyRgbFilter(processedBitmap, 255, 0, 0);
		} else if (effect == 17) {
			processedBitmap = effects.applyRgbFilter(processedBitmap, 0, 255, 0);
		} else if (effect == 18) {
			processedBitmap = effects.applyRgbFilter(processedBitmap, 0, 0, 255);
		} else if (effect == 19) {
			processedBitmap = effects.applyColorDepth(processedBitmap, 0x40);
		} else if (effect == 20) {
			processedBitmap = effects.applyColorDepth(processedBitmap, 0x20);
		} else if (effect == 21) {
			processedBitmap = effects.applyContrast(processedBitmap, 70d);
		} else if (effect == 22) {
			processedBitmap = effects.applyEmboss(processedBitmap);
		} else if (effect == 23) {
			processedBitmap = effects.applyEngrave(processedBitmap);
		} else if (effect == 24) {
			processedBitmap = effects.applySmooth(processedBitmap);
		} else if (effect == 25) {
			processedBitmap = effects.applySharpen(processedBitmap);
		} else if (effect == 26) {
			processedBitmap = effects.applyGamma(processedBitmap, 1.8, 1.8, 1.8);
		} else if (effect == 27) {
			processedBitmap = effects.applyGreyscale(processedBitmap);
		} else if (effect == 28) {
			processedBitmap = effects.applyMosaic(processedBitmap, 2);
		} else if (effect == 29) {
			processedBitmap = effects.applyEdgeDetect(processedBitmap);
		} else if (effect == 30) {
			processedBitmap = effects.applyBlackAndWhite(processedBitmap);
		} else if (effect == 31) {
			processedBitmap = effects.applyHueShift(processedBitmap, 45f);
		} else if (effect == 32) {
			processedBitmap = effects.applyMirror(processedBitmap, 1);
		} else if (effect == 33) {
			processedBitmap = effects.applyToning(processedBitmap, 10, 1.5, 0.6, 0.12);
		} else if (effect == 34) {
			processedBitmap = effects.applyToning(processedBitmap, 10, 0.88, 2.45, 1.43);
		} else if (effect == 35) {
			processedBitmap = effects.applyToning(processedBitmap, 10, 1.2, 0.87, 2.1);
		} else if (effect == 36) {
			processedBitmap = effects.applySaturation(processedBitmap, 100d);
		} else if (effect == 37) {
			processedBitmap = effects.applySolarize(processedBitmap, 100);
		} else {
			// Any number outside 1 to 37, such as 0 or 38, discards the input and returns null, so
			// callers must be ready for null.
			processedBitmap = null;
		}
		return processedBitmap;
	}
		
	File saveResultImage(boolean showMsg) {
		// Writes resultBitmap as a quality-100 JPEG into a Pic Editor Booth folder under external
		// storage. The File is returned even when writing failed.
		File pictureFile = null;
		Bitmap bitmap = resultBitmap;
		FileOutputStream outStream = null;
		File sdCard = Environment.getExternalStorageDirectory();
		File sdCardDirectory = new File(sdCard.toString()+"/Pic Editor Booth");
		// The result of mkdirs is ignored. It is false when the folder already exists, and saving
		// still goes ahead.
		sdCardDirectory.mkdirs();

		// Names the file photo plus the current time in milliseconds plus .jpg, so each save
		// normally creates a new file.
		String fileName = "/photo"+ (new java.util.Date()).getTime() + ".jpg";
		pictureFile = new File(sdCardDirectory, fileName);
		// A file with the same name can only exist after two saves in the same millisecond; it is
		// deleted before being written again.
		if (pictureFile.exists()) {
			pictureFile.delete();
		}
		
		try {
			outStream = new FileOutputStream(pictureFile);
			try {
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
				outStream.flush();
				outStream.close();
				// shareImage passes false, so sharing saves the file without a toast.
				if(showMsg) {
					Toast.makeText(this, "Image Saved Successfully in SDCARD/Pic Editor Booth", Toast.LENGTH_SHORT).show();
				}
			} catch (NullPointerException e) {
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
			} finally {
				outStream.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	
		return pictureFile;
	}

	// Load and Scale Bitmap for Preview & Process
	private Bitmap loadScaledBitmap() {
		// The screen height limits both sides of the decoded picture. onCreate sets screenHeight
		// before calling this, and that order must be kept.
		final int IMAGE_MAX_SIZE = screenHeight; 
		Bitmap processedBitmap = null;
	    // First decode with inJustDecodeBounds=true to check dimensions
		File f = new File(imagePath);
	    InputStream is = null;
	    BitmapFactory.Options bfoOptions = new BitmapFactory.Options();
	    bfoOptions.inJustDecodeBounds = true;
	    try {
			is = new FileInputStream(f);
		} catch (FileNotFoundException e2) {
			e2.printStackTrace();
			// A missing file gives no picture; Save and Share then ask for one.
			return null;
		}
	    BitmapFactory.decodeStream(is, null, bfoOptions);
	    try {
			// The bounds-only pass has consumed the stream, so it is closed here and the file is
			// opened again for the real decode.
			is.close();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
	    // Find the correct scale value. It should be the power of 2.
	    int scale = 1;
	    if (bfoOptions.outHeight > IMAGE_MAX_SIZE || bfoOptions.outWidth > IMAGE_MAX_SIZE) {
	        // Picks the smallest power of two that brings the longer side down to at most
	        // IMAGE_MAX_SIZE, because log(max/side)/log(0.5) equals log2(side/max). Example: side
	        // 4000 and max 1920 give a ratio of 0.48 and log2 of about 1.06. That rounds up to 2,
	        // so scale is 4 and the decode is 1000 pixels wide. A picture whose sides are both no
	        // larger than the limit keeps a scale of 1.
	        scale = (int)Math.pow(2, (int) Math.ceil(Math.log(IMAGE_MAX_SIZE / 
	           (double) Math.max(bfoOptions.outHeight, bfoOptions.outWidth)) / Math.log(0.5)));
	    }
	    // Decode with inSampleSize
	    BitmapFactory.Options o2 = new BitmapFactory.Options();
	    o2.inSampleSize = scale;
		try {
			is = new FileInputStream(f);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
	    Bitmap selectedBitmap = BitmapFactory.decodeStream(is, null, o2);
	    try {
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	    // Rotates by the EXIF angle, with filtering, so the picture shows upright. At 90 or 270
	    // degrees the width and height of the result swap.
	    Matrix m = new Matrix();
	    m.postRotate(getExifRotation(imagePath));
		int w = selectedBitmap.getWidth();
		int h = selectedBitmap.getHeight();
		try {
			processedBitmap = Bitmap.createBitmap(selectedBitmap, 0, 0, w, h, m, true);
		} catch(Exception e) {
			e.printStackTrace();
		}
		return processedBitmap;
	}

	final void applyEffectAsync(int effect) {
		// Shows a non-cancelable loading dialog, then runs the effect on a new thread so the pixel
		// work does not hold up the UI thread. If the dialog fails, the failure is printed and the
		// thread starts anyway.
		try {
			progressDialog = LoadingDialog.create(this, "", "");
			progressDialog.setCancelable(false);
			progressDialog.show();
		} catch(Exception e) {
			e.printStackTrace();
		}
		EffectApplyThread mainThread = new EffectApplyThread(this, effect);
		mainThread.start();
	}
			
	final void previewEffectAsync(int effect) {
		// Same sequence as applyEffectAsync but with EffectPreviewThread. Both overwrite
		// progressDialog, so starting a second run before the first ends replaces the reference.
		try {
			progressDialog = LoadingDialog.create(this, "", "");
			progressDialog.setCancelable(false);
			progressDialog.show();
		} catch(Exception e) {
			e.printStackTrace();
		}
		EffectPreviewThread mainThread = new EffectPreviewThread(this, effect);
		mainThread.start();
	}
	
	void shareImage() {
		// Every share first saves the current result as a new file. That file's Uri is then passed
		// as an ACTION_SEND stream with type image/jpg through a system chooser.
		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType("image/jpg");
		shareIntent.putExtra(Intent.EXTRA_STREAM  , Uri.fromFile(saveResultImage(false)));
		startActivity(Intent.createChooser(shareIntent, "Share image"));
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// requestWindowFeature has to run before setContentView; the platform rejects it once
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.filter_layout);
		DisplayMetrics dm = new DisplayMetrics();
		// Screen size is read before loadScaledBitmap, which uses screenHeight as its size limit.
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenHeight = dm.heightPixels;
		screenWidth = dm.widthPixels;
		Bundle b = getIntent().getExtras();
		if(b != null) {
			imagePath = b.getString("Result_Path");
		}
		mainFrame = (FrameLayout) findViewById(R.id.MainFrame);
		effectView = (ImageView)findViewById(R.id.Effectview);
		imageBitmap = loadScaledBitmap();
		// Until something replaces resultBitmap, saving writes the unfiltered picture shown just
		// below.
		resultBitmap = imageBitmap;
		effectView.setImageBitmap(imageBitmap);
		// Starts the default effect 1 right after the plain picture is displayed.
		previewEffectAsync(selectedEffect);
		
		saveButton =(ImageView)findViewById(R.id.btn_save);
		shareButton=(ImageView)findViewById(R.id.btn_share);
		gotoHome=(ImageView)findViewById(R.id.btn_home);
		saveButton.setOnClickListener(new SaveClickListener(this));
		shareButton.setOnClickListener(new ShareClickListener(this));
		gotoHome.setOnClickListener(new HomeClickListener(this));
		adView = (AdView) this.findViewById(R.id.adView);
	    AdRequest request = new AdRequest.Builder().build();
	    adView.loadAd(request);
	    
	}

	@Override
	protected void onDestroy() {
	    // The banner ad view follows this activity's lifecycle: paused in onPause, resumed in
	    // onResume and destroyed here.
	    adView.destroy();
	    super.onDestroy();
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
}
