/*
 * Feeds a grid with background thumbnails, where each cell shows one drawable resource id from the
 * array, in array order. Cells are inflated once and then recycled, with a BackViewHolder kept as
 * the view's tag so the image view is looked up only once per cell.
 */
package com.dordador.piceditorbooth;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

public class BackAdapter extends BaseAdapter {

    /**
     * Drawable resource ids; the array length is the cell count, and index i fills cell i.
     */
    private int[] backIds;
    private LayoutInflater inflater = null;
    final ChangeBack activity;

    public BackAdapter(ChangeBack activity, Activity a, int[] backIds) {

        this.activity = activity;
        inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.backIds = backIds;
    }

    @Override
    public int getCount() {
        return backIds.length;
    }

    @Override
    public Object getItem(int position) {
        // The item and the id are both just the position, because BackItemClickListener resolves a
        // click by indexing with the position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        BackViewHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.cbitems, null);
            holder = new BackViewHolder(this);
            holder.imageView = (ImageView) convertView
                    .findViewById(R.id.griditemimageicon);
            convertView.setTag(holder);
        } else {
            holder = (BackViewHolder) convertView.getTag();
        }
        // This is set on every bind, whether the cell is new or recycled, so a reused cell never
        // keeps an older image.
        holder.imageView.setImageResource(backIds[position]);
        return convertView;

    }

}
