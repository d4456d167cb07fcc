/*
 * Shows one row per photo path, each with a thumbnail and a delete button. Rows are recycled
 * through a PhotoViewHolder tag, and every bind starts a LoadBitmapTask for the thumbnail and
 * gives the delete button the row's path and a fresh RemovePhotoListener.
 */
package com.dordador.piceditorbooth;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import java.util.List;

class PhotoListAdapter extends ArrayAdapter {
    private List photoPaths;
    private LayoutInflater inflater;
    final ActivityAddPhoto activity;

    public PhotoListAdapter(final ActivityAddPhoto activity, Context context, List paths) {
        // The -1 resource is never inflated, because the getView below supplies every row itself.
        super(context, -1, paths);
        this.activity = activity;
        photoPaths = paths;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PhotoViewHolder photoViewHolder = null;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.photo_item, null);
            photoViewHolder = new PhotoViewHolder();
            photoViewHolder.slideshowImage = (ImageView) convertView.findViewById(R.id.slideshowImageView);
            photoViewHolder.deleteButton = (ImageView) convertView.findViewById(R.id.deleteButton);
            convertView.setTag(photoViewHolder);
        } else {
            photoViewHolder = (PhotoViewHolder) convertView.getTag();
        }

        // Entries must be Strings, since this cast fails on anything else.
        String path = (String) photoPaths.get(position);

        // A new task starts every bind; the row's image is tagged with its path so that an older
        // task on a recycled row does not set a stale image.
        photoViewHolder.slideshowImage.setTag(path);
        new LoadBitmapTask(activity).execute(photoViewHolder.slideshowImage, Uri.parse(path));
        // The button carries the path rather than the position, so removal is by value, and when
        // paths repeat the first equal entry is the one taken.
        photoViewHolder.deleteButton.setTag(path);
        photoViewHolder.deleteButton.setOnClickListener(new RemovePhotoListener(this));

        return convertView;
    }
}
