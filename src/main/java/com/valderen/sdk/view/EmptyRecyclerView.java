/*
 * Keeps a RecyclerView and a separate empty view in step. Whichever adapter is set gets a data
 * observer. On a full data change, an adapter swap or a new empty view, the list is hidden and the
 * empty view shown when there are no rows, and the other way round when there are rows.
 */
package com.valderen.sdk.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * Shows its empty view instead of itself while the adapter has no rows.
 */
public class EmptyRecyclerView extends RecyclerView {
    private View emptyView;
    /**
     * Only onChanged is overridden, so item-range notifications such as notifyItemInserted do not
     * trigger a visibility update.
     */
    private final AdapterDataObserver observer = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            updateEmptyView();
        }
    };

    public EmptyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void updateEmptyView() {
        if (emptyView != null) {
            // A null adapter counts as empty.
            boolean empty = getAdapter() == null || getAdapter().getItemCount() == 0;
            emptyView.setVisibility(empty ? VISIBLE : GONE);
            setVisibility(empty ? GONE : VISIBLE);
        }
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // The old adapter is unregistered first, so it no longer toggles visibility after it has
        // been replaced.
        if (getAdapter() != null) {
            getAdapter().unregisterAdapterDataObserver(observer);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(observer);
        }
        updateEmptyView();
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        updateEmptyView();
    }
}
