/*
 * Base task list screen. On view creation it builds the presenter, asks the subclass for an
 * adapter, and wires a recycler view with an empty view, a swipe-refresh layout and a retry view.
 * Reloading goes to a TaskLoader supplied through setLoader. The retry view, pull-to-refresh and
 * an activity result with request code 9999 each call its refreshStatus and loadTasks when a
 * loader is set. The presenter reports progress back through the loading dialog methods.
 */
package com.valderen.sdk.advertisement.list;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valderen.sdk.R;
import com.valderen.sdk.base.BaseFragment;
import com.valderen.sdk.view.EmptyRecyclerView;

public abstract class BaseTaskFragment extends BaseFragment implements TaskView {

    private RecyclerView.Adapter adapter;
    private ProgressDialog loadingDialog;
    private TaskPresenter presenter;
    private SwipeRefreshLayout refreshLayout;
    private View badNetView;
    private TaskLoader loader;

    private void initViews(View view) {
        badNetView = view.findViewById(R.id.badnet_view);
        badNetView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping retry brings the list back and hides itself before reloading.
                refreshLayout.setVisibility(View.VISIBLE);
                badNetView.setVisibility(View.GONE);
                if(loader != null) {
                    loader.loadTasks();
                    loader.refreshStatus();
                }
            }
        });
        // Hidden at start; showBadNet is the only method here that makes it visible.
        badNetView.setVisibility(View.GONE);

        EmptyRecyclerView rv = view.findViewById(R.id.recycler_view);
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        // A zero change duration stops item refreshes from animating when notifyDataSetChanged
        // rebinds rows.
        rv.getItemAnimator().setChangeDuration(0);
        rv.setEmptyView(view.findViewById(R.id.empty_view));
        rv.setAdapter(adapter);

        refreshLayout = view.findViewById(R.id.swipe_refresh);

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if(loader != null) {
                    loader.refreshStatus();
                    loader.loadTasks();
                }
            }
        });
        // Pull-to-refresh starts disabled, and the refresh listener above does not fire while it
        // stays disabled.
        refreshLayout.setEnabled(false);
        rv.setAdapter(adapter);
    }

    private void initPresenter() {
        loadingDialog = new ProgressDialog(getContext());
        loadingDialog.setMessage("请稍后");
        presenter = new TaskPresenter(this, getContext());
        adapter = createAdapter(presenter);
    }

    /**
     * Called once per view creation with the new presenter; the returned adapter is attached to
     * the recycler view.
     */
    abstract RecyclerView.Adapter createAdapter(TaskPresenter p);

    protected void stopRefreshing() {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
    }

    public void setLoader(TaskLoader loader) {
        this.loader = loader;
    }

    public void showBadNet() {
        badNetView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLoading() {
        if (loadingDialog != null) {
            loadingDialog.show();
        }
    }

    @Override
    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    public TaskPresenter getPresenter() {
        return presenter;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 9999 is the request code DailyTaskFragment uses to launch task detail screens, so
        // returning from one reloads the list.
        if(requestCode == 9999) {
            if(loader != null) {
                loader.refreshStatus();
                loader.loadTasks();
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.valderen_fragment_base_task, null);
        // initPresenter must run first, because initViews attaches the adapter it creates.
        initPresenter();
        initViews(contentView);
        return contentView;
    }
}
