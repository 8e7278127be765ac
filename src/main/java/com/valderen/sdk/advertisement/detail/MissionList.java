/*
 * Passes the picture list straight to GalleryAdapter and adds nothing of its own.
 */
package com.valderen.sdk.advertisement.detail;

import com.valderen.sdk.base.list.GalleryAdapter;

import java.util.ArrayList;

public class MissionList extends GalleryAdapter {
  public MissionList(ArrayList<String> pics) {
    super(pics);
  }
}
