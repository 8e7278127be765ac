/*
 * Gallery list adapter over a list of picture strings; all of its behaviour comes from
 * GalleryAdapter.
 */
package com.valderen.sdk.advertisement.detail;

import com.valderen.sdk.base.list.GalleryAdapter;

import java.util.ArrayList;

public class PicsAdapter extends GalleryAdapter {
    public PicsAdapter(ArrayList<String> datas) {
        super(datas);
    }
}
