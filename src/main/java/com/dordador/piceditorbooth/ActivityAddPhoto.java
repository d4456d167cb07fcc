/*
 * Keeps a list of picked image URI strings. onCreate connects the add icon and the done and cancel
 * buttons to listener objects that are given this activity, and binds the list to a
 * PhotoListAdapter. onActivityResult adds each picked URI and refreshes that adapter. The list is
 * a static field, so ActivityCGrid reads it after this screen closes. Each onCreate replaces it
 * with a new empty list.
 */
package com.dordador.piceditorbooth;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

public class ActivityAddPhoto extends Activity {

	private ListView photoListView;
	private TextView doneButton, cancelButton;

	private ImageView addPhotoIcon;

	PhotoListAdapter adapter;
	/**
	 * Shared with ActivityCGrid, which places one image per entry. It holds URI strings in the
	 * order they were picked. It is null until onCreate runs in this process.
	 */
	public static List photoPaths;
	AdView adView;

	// Loads the micro thumbnail of the image behind the given uri
	public static Bitmap createThumbnail(final Uri uri, final ContentResolver cr, final BitmapFactory.Options options) {
		final int id = Integer.parseInt(uri.getLastPathSegment());
		return MediaStore.Images.Thumbnails.getThumbnail(cr, id, MediaStore.Images.Thumbnails.MICRO_KIND, options);
	}

	// Adds the picked image to the list
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Request code 1 is the pick request; cancelled picks and null results add nothing.
		if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
			Uri selectedImage = data.getData();
			// Relies on onCreate having set photoPaths and adapter. The URI is stored as a string
			// and parsed back with Uri.parse when the collage is built.
			photoPaths.add(selectedImage.toString());
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_addphoto);
		photoListView = (ListView) findViewById(R.id.lst_photo);
		doneButton = (TextView) findViewById(R.id.done);
		cancelButton = (TextView) findViewById(R.id.cancel);
		addPhotoIcon = (ImageView) findViewById(R.id.ic_addphoto);

		addPhotoIcon.setOnClickListener(new AddPhotoClickListener(this));

		doneButton.setOnClickListener(new ConfirmPhotosListener(this));
		cancelButton.setOnClickListener(new CancelAddPhotoListener(this));
		// A new list each time drops picks from an earlier visit. It must exist before the adapter
		// on the next line is given it.
		photoPaths = new ArrayList();
		adapter = new PhotoListAdapter(this, this, photoPaths);
		photoListView.setAdapter(adapter);

		adView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		adView.setAdListener(new AddPhotoAdListener(this));
	}

}
