package com.valderen.sdk.image;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Universal Image Loader, set up on first use with memory and disk caching. Takes http, file://
 * and drawable:// addresses.
 */
public class ImageLoaderWrapper {
    private static ImageLoaderWrapper instance;
    private final DisplayImageOptions options = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .build();

    private ImageLoaderWrapper(Context context) {
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(context.getApplicationContext()).build());
        }
    }

    public static synchronized ImageLoaderWrapper getInstance(Context context) {
        if (instance == null) {
            instance = new ImageLoaderWrapper(context);
        }
        return instance;
    }

    public void displayImage(String uri, ImageView imageView) {
        ImageLoader.getInstance().displayImage(uri, imageView, options);
    }

    public void loadImage(String uri, SimpleImageLoadListener listener) {
        ImageLoader.getInstance().loadImage(uri, options, listener);
    }
}
