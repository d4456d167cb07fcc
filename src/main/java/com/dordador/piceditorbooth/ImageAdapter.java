/*
 * Supplies a gallery widget with one image per drawable resource id in the array it receives; both
 * item and id are simply the position. getView reuses recycled rows through an ImageHolder kept in
 * each row's tag, so the ImageView lookup runs only when a row is first inflated.
 */
package com.dordador.piceditorbooth;

import android.app.Activity;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

public class ImageAdapter extends BaseAdapter {
	private int[] imageResources;
	private Activity activity;
	private int itemBackground;
	public ImageAdapter(Activity activity, int resources[]) {
		this.activity = activity;
		imageResources = resources;
		// Reads the first attribute of the Gallery1 styleable, with 0 when it is unset, and
		// recycles the TypedArray afterwards as the platform requires.
		TypedArray attrs = activity.obtainStyledAttributes(R.styleable.Gallery1);
		itemBackground = attrs.getResourceId(0, 0);
		attrs.recycle();
	}

	public int getCount() {
		return imageResources.length;
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = activity.getLayoutInflater();
		ImageHolder holder;
		if(convertView == null) {
			holder = new ImageHolder();
			convertView = inflater.inflate(R.layout.gallery_row, null);
			holder.imageView = (ImageView)convertView.findViewById(R.id.imageView1);
			convertView.setTag(holder);
		} else {
			holder = (ImageHolder) convertView.getTag();
		}
		
		// Runs on every call, because a reused row still shows the resource from its previous
		// position.
		holder.imageView.setImageResource(imageResources[position]);
		return convertView;
	}

}
