/*
 * Home screen. Its buttons open choice dialogs built on the choosephotoscreen layout with gallery
 * and camera buttons. onActivityResult turns each successful pick into a file path and opens
 * FilterActivity (request codes 1 and 2) or EffectActivity (codes 3 and 4) with that path as the
 * Result_Path extra. Pressing back while online shows a rate dialog unless Never was stored
 * earlier in shared preferences. The banner, an interstitial and the AdSdk singleton are driven
 * from the lifecycle callbacks and from touch events.
 */
package com.dordador.piceditorbooth;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.CursorLoader;
import android.view.MotionEvent;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.iinmobi.adsdk.AdSdk;

import java.io.File;

public class StartActivity extends Activity {

	private AdView adView;
	private InterstitialAd interstitialAd;
	ImageView appIcon1;
	ImageView appIcon2;

	/**
	 * Name of the preferences file whose Rate_Dialog entry showRateDialog checks.
	 */
	public static String prefsName = "com.dordador.piceditorbooth";

	/**
	 * Path of the last picked image. It is empty until a pick returns and null when getPathFromUri
	 * finds no row.
	 */
	private String selectedPath = "";	
	
	// Get the Real file path using Uri
	private String getPathFromUri(Uri selectedImageUri) {
		// Asks the content Uri for the MediaStore DATA column, which holds the image's file-system
		// path. loadInBackground runs the query right away on the calling thread.
		String[] projection = { MediaStore.Images.Media.DATA };

		CursorLoader loader = new CursorLoader(
				getApplicationContext(), selectedImageUri, projection, null, null,
				null);
		Cursor cursor = loader.loadInBackground();
		
		int column_index = 0;
		// If the column is missing, the exception is printed and column index 0 is used.
		try {
			column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		} catch(IllegalArgumentException e) {
			e.printStackTrace();
		}
		// No row gives no path; the picked item is then not opened.
		String path = cursor.moveToFirst() ? cursor.getString(column_index) : null;
		cursor.close();
		return path;
	}

	private boolean isNetworkConnected() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		
		NetworkInfo ni = cm.getActiveNetworkInfo();
		if (ni == null) {
			// There are no active networks.
			return false;
		} else
			return ni.isConnected();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Code 2 is a gallery pick for FilterActivity. Nothing opens if the pick was cancelled,
		// returned no data, or resolved to a null or empty path.
		if (requestCode == 2) {
			if (resultCode == RESULT_OK) {
				if(data != null) {
					Uri selectedImageUri = data.getData();
					selectedPath = getPathFromUri(selectedImageUri);
					if(selectedPath != null && selectedPath.length() != 0) {
						Intent nextActivity = new Intent(StartActivity.this, FilterActivity.class);
						nextActivity.putExtra("Result_Path", selectedPath);
						startActivity(nextActivity);					
					}
				}
			}
		}
		
		// Code 1 is a camera capture for FilterActivity. The result intent is not read; the fixed
		// file my-photo.jpg in the external storage root is opened instead.
		if (requestCode == 1) {
				
			if (resultCode == RESULT_OK) {
				File outImgfile = new File(
						Environment.getExternalStorageDirectory(), "my-photo.jpg");
				selectedPath = Uri.fromFile(outImgfile).getPath();

				if(selectedPath.length() != 0) {
					Intent nextActivity = new Intent(StartActivity.this, FilterActivity.class);
					nextActivity.putExtra("Result_Path", selectedPath);
					startActivity(nextActivity);					
				}
			}
		}
		
		// Pick image from gallery for effect
		if (requestCode == 4) {
			// Code 4 handles the gallery pick for EffectActivity with the same checks as code 2.
			if (resultCode == RESULT_OK) {
				if(data != null) {
					Uri selectedImageUri = data.getData();
					selectedPath = getPathFromUri(selectedImageUri);
					if(selectedPath != null && selectedPath.length() != 0) {
						Intent nextActivity = new Intent(StartActivity.this, EffectActivity.class);
						nextActivity.putExtra("Result_Path", selectedPath);
						startActivity(nextActivity);					
					}
				}
			}
		}
		
		// Code 3 follows code 1, using the same my-photo.jpg, but opens EffectActivity. The four
		// checks are separate ifs, and each request code matches at most one of them.
		if (requestCode == 3) {
			if (resultCode == RESULT_OK) {
				File outImgfile = new File(
						Environment.getExternalStorageDirectory(), "my-photo.jpg");
				selectedPath = Uri.fromFile(outImgfile).getPath();
				if(selectedPath.length() != 0) {
					Intent nextActivity = new Intent(StartActivity.this, EffectActivity.class);
					nextActivity.putExtra("Result_Path", selectedPath);
					startActivity(nextActivity);
				}
			}
		}
		
	}
	
	@Override
	public void onBackPressed() {
		// When offline, back closes the screen at once. When online, showRateDialog decides, and
		// it also finishes the activity when Never is stored.
		if (isNetworkConnected()) {
			showRateDialog();
		} else {
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_start);
		
		appIcon1 = (ImageView) findViewById(R.id.app1);
		appIcon2 = (ImageView) this.findViewById(R.id.app2);

		appIcon1.setOnClickListener(new App1ClickListener(this));

		appIcon2.setOnClickListener(new App2ClickListener(this));		

		findViewById(R.id.overlapping).setOnClickListener(new StartActivityActionListener(this));
		
		findViewById(R.id.collage).setOnClickListener(new OpenAddPhotoListener(this));

		findViewById(R.id.more).setOnClickListener(new StartActivityClickListener(this));
		
		findViewById(R.id.edit).setOnClickListener(new StartActivityClickListener(this));

		// Swings the first icon between -30 and +30 degrees around its centre, one second each
		// way, reversing without end. The second icon below swings the opposite way at the same
		// time.
		RotateAnimation anim = new RotateAnimation(-30f, 30f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		anim.setDuration(1000);
		anim.setRepeatMode(Animation.REVERSE);
		anim.setRepeatCount(Animation.INFINITE);

		appIcon1.startAnimation(anim);

		RotateAnimation anim1 = new RotateAnimation(30f, -30f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		anim1.setDuration(1000);
		anim1.setRepeatMode(Animation.REVERSE);
		anim1.setRepeatCount(Animation.INFINITE);

		appIcon2.startAnimation(anim1);

		adView = (AdView) this.findViewById(R.id.adView);
		AdRequest request = new AdRequest.Builder().build();
		adView.loadAd(request);

		// The interstitial starts loading here, so by the time showInterstitialAd is called it may
		// already be ready.
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		AdRequest adRequest = new AdRequest.Builder().build();
		interstitialAd.loadAd(adRequest);
		interstitialAd.setAdListener(new StartActivityAdListener(this));

	}


	@Override
	protected void onDestroy() {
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

	public void showEffectSourceDialog() {
		// Same layout and steps as showPhotoSourceDialog, but the gallery, camera and cancel
		// buttons get different listener types.
		Dialog dialog = new StartActivityDialog(this, this,	android.R.style.Theme_Dialog);
		dialog.setTitle("");
		// The title feature has to be removed before setContentView is called on the dialog.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.choosephotoscreen);

		ImageView gallery = (ImageView) dialog.findViewById(R.id.btn_gal);

		ImageView camera = (ImageView) dialog.findViewById(R.id.btn_cam);

		gallery.setOnClickListener(new PickVideoDialogListener(this, dialog));

		camera.setOnClickListener(new EffectSourceCameraListener(this, dialog));
        
		Button Cancel = (Button) dialog.findViewById(R.id.cancel);
		Cancel.setOnClickListener(new DismissDialogListener2(this, dialog));
		dialog.show();

	}

	// Show rate dialog

	public void showRateDialog() {
		
		SharedPreferences prefs = this.getSharedPreferences(prefsName,Context.MODE_WORLD_READABLE);
		// Defaults to an empty string when nothing is stored. Only a stored value equal to Never,
		// ignoring case, skips the dialog and closes the activity.
		String cdp = prefs.getString("Rate_Dialog", "");
		if(cdp.equalsIgnoreCase("Never")) {
			finish();
		} else {
			Dialog dialog = new StartActivityDialog2(this, this, android.R.style.Theme_Dialog);
			dialog.setTitle("");
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.rdscreen);
	
			Button yes = (Button) dialog.findViewById(R.id.ok);
			Button no = (Button) dialog.findViewById(R.id.no);
			Button never=(Button) dialog.findViewById(R.id.never);
			yes.setOnClickListener(new RateOkListener(this, dialog));
	        
			no.setOnClickListener(new RateNoListener(this, dialog));
	        
			never.setOnClickListener(new RateNeverListener(this, dialog));
	        
			dialog.show();
	
		}

	}

	@Override
	protected void onStart() {
		super.onStart();
		   // activityStart here is paired with activityStop in onStop.
		   AdSdk.getInstance().setLocationQuantity(0);
	       AdSdk.getInstance().activityStart(this);
	       AdSdk.getInstance().setTimeChestAnimation(true);
	}

	@Override
	protected void onStop() {
		super.onStop();
		AdSdk.getInstance().activityStop(this);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A touch that the AdSdk consumes stops here; any other touch goes to the default
		// handling.
		if (AdSdk.getInstance().onTouchEvent(event)){
	           return true;
	       }
	     return super.onTouchEvent(event);
	}

	public void showInterstitialAd() {
		// Does nothing while the ad is still loading, so an early call simply skips the ad.
		if (interstitialAd.isLoaded()) {
			interstitialAd.show();
		}
	}
	
	
	
	public void showPhotoSourceDialog() {
		Dialog dialog = new StartActivityDialog(this, this, android.R.style.Theme_Dialog);
		dialog.setTitle("");
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.choosephotoscreen);
		ImageView gallery = (ImageView) dialog.findViewById(R.id.btn_gal);
		ImageView camera = (ImageView) dialog.findViewById(R.id.btn_cam);
		gallery.setOnClickListener(new PickImageDialogListener(this, dialog));
        
		camera.setOnClickListener(new PhotoSourceCameraListener(this, dialog));
		Button Cancel = (Button) dialog.findViewById(R.id.cancel);
		Cancel.setOnClickListener(new DismissDialogListener(this, dialog));
		dialog.show();
		

	}
}
