/*
 * Callback for a tapped list row, carrying its view, position and bound item.
 */
package com.valderen.sdk.base.list;

import android.view.View;

public interface ItemClickListener<T> {
    void onItemClick(View v, int position, T item);
}
