/*
 * An ArrayList of ads with lookups by download link, done by a linear scan.
 */
package com.valderen.sdk.advertisement;

import com.valderen.sdk.bean.AdsBean;

import java.util.ArrayList;

/**
 * The list's tasks, found by their download link.
 */
public class AdsBeanList extends ArrayList<AdsBean> {

    public AdsBean getByLink(String link) {
        int index = indexOfLink(link);
        return index < 0 ? null : get(index);
    }

    public int indexOfLink(String link) {
        for (int i = 0; i < size(); i++) {
            // Entries without a link never match, so a null link finds nothing; with duplicate
            // links the first one wins.
            if (get(i).getAdLink() != null && get(i).getAdLink().equals(link)) {
                return i;
            }
        }
        return -1;
    }
}
