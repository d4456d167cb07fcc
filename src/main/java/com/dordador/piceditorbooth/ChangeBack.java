/*
 * Shows a grid of collage background thumbnails. BackAdapter displays thumbnailIds, and
 * BackItemClickListener, given this activity, handles taps. backgroundIds holds the full-size
 * drawables in the same order, so a tapped position maps to a background.
 */
package com.dordador.piceditorbooth;

import android.app.Activity;
import android.os.Bundle;
import android.widget.GridView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class ChangeBack extends Activity {

	private GridView gridView;
	private BackAdapter adapter;
	AdView adView;

	/**
	 * Must stay the same length and order as thumbnailIds. Position 3 pairs thumbnail cs3 with
	 * background cb3.
	 */
	int[] backgroundIds = { R.drawable.cb0, R.drawable.cb1, R.drawable.cb2, R.drawable.cb3, R.drawable.cb4,
			R.drawable.cb5, R.drawable.cb6, R.drawable.cb7, R.drawable.cb8, R.drawable.cb9 };

	private int[] thumbnailIds = { R.drawable.cs0, R.drawable.cs1, R.drawable.cs2, R.drawable.cs3, R.drawable.cs4,
			R.drawable.cs5, R.drawable.cs6, R.drawable.cs7, R.drawable.cs8, R.drawable.cs9 };

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.changeback);

		gridView = (GridView) findViewById(R.id.grid_view);

		adapter = new BackAdapter(this, this, thumbnailIds);

		gridView.setAdapter(adapter);

		gridView.setOnItemClickListener(new BackItemClickListener(this));

		adView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		adView.setAdListener(new ChangeBackAdListener(this));

	}

}
