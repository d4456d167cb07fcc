/*
 * Feeds a fixed array of bitmaps to an adapter view, one image row per bitmap, and uses the
 * position as both item and id. Rows are inflated from the gallery row layout. Each row keeps a
 * holder in its tag, so findViewById runs once per inflated row.
 */
package com.dordador.piceditorbooth;

import android.app.Activity;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

public class GalleryAdapter extends BaseAdapter {
    private Activity activity;
    private Bitmap bitmaps[];
    private int styleId;

    public GalleryAdapter(Activity activity, Bitmap bitmaps[]) {
        this.activity = activity;
        this.bitmaps = bitmaps;

        // Reads the first attribute of the Gallery1 styleable into styleId, which is 0 when the
        // attribute is absent. The typed array is recycled right after.
        TypedArray attributes = activity.obtainStyledAttributes(R.styleable.Gallery1);
        styleId = attributes.getResourceId(0, 0);

        attributes.recycle();
    }

    @Override
    public int getCount() {
        return bitmaps.length;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        GalleryViewHolder holder = null;

        LayoutInflater inflater = activity
                .getLayoutInflater();

        // A null convertView means there is no row to reuse; otherwise the holder saved in its tag
        // gives the ImageView directly.
        if (row == null) {
            holder = new GalleryViewHolder();
            row = inflater.inflate(R.layout.gallery_row, null);
            holder.imageView = (ImageView) row
                    .findViewById(R.id.imageView1);

            row.setTag(holder);
        } else {
            holder = (GalleryViewHolder) row.getTag();
        }

        holder.imageView.setImageBitmap(bitmaps[position]);

        return row;
    }

}
