package com.valderen.sdk.image;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Listener for ImageLoaderWrapper.loadImage; override the callbacks that are needed.
 */
public class SimpleImageLoadListener extends SimpleImageLoadingListener {
}
