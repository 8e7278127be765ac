/*
 * RecyclerView adapter that shows a list of image addresses, building each row as a bare ImageView
 * in code.
 */
package com.valderen.sdk.base.list;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.valderen.sdk.image.ImageLoaderWrapper;

import java.util.ArrayList;

/**
 * One picture per row, loaded from its address.
 */
public class GalleryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Held by reference, not copied: changes to the caller's list show only after the adapter is
     * notified.
     */
    private final ArrayList<String> urls;

    public GalleryAdapter(ArrayList<String> urls) {
        this.urls = urls;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(parent.getContext());
        imageView.setAdjustViewBounds(true);
        imageView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // ViewHolder is abstract, so an empty anonymous subclass wraps the image view.
        return new RecyclerView.ViewHolder(imageView) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder always makes the item view an ImageView.
        ImageLoaderWrapper.getInstance(holder.itemView.getContext()).displayImage(urls.get(position), (ImageView) holder.itemView);
    }

    @Override
    public int getItemCount() {
        return urls.size();
    }
}
