/*
 * Shows a download-progress dialog for one AdsBean and starts downloading its ad link as soon as
 * the view is created. The bean comes in through the fragment arguments, and the dialog registers
 * with DownloadManager before starting the download. Callbacks are matched by URL, update the
 * bean's status and percent, and success or failure is passed to the DownloadDialogListener. The
 * listener registration is removed when the dialog is dismissed.
 */
package com.valderen.sdk.advertisement.download.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valderen.sdk.R;
import com.valderen.sdk.advertisement.download.DownloadListener;
import com.valderen.sdk.advertisement.download.DownloadManager;
import com.valderen.sdk.advertisement.download.DownloadTask;
import com.valderen.sdk.bean.AdsBean;
import com.valderen.sdk.bean.AdsStatus;

public class DeepTaskDownloadDialog extends DialogFragment implements DownloadListener {

    // ========== UI ==========

    private ProgressBar progressBar;

    private TextView progressText;

    // ========== 数据 ==========

    private AdsBean adsBean;

    // ========== Listener ==========

    private DownloadDialogListener listener;

    public static DeepTaskDownloadDialog newInstance(AdsBean data) {
        DeepTaskDownloadDialog dialog = new DeepTaskDownloadDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("mData", data);
        dialog.setArguments(bundle);
        return dialog;
    }

    private void initData() {
        // The key must match the one newInstance stores under.
        adsBean = (AdsBean) this.getArguments().get("mData");
        // Registration happens here, before onCreateView starts the download, so the download's
        // callbacks reach this dialog.
        DownloadManager.getInstance().addListener(this);
    }

    private void bindViews(View v) {
        progressText = (TextView) v.findViewById(R.id.progress_text);
        progressBar = (ProgressBar) v.findViewById(R.id.progress_bar);
        v.findViewById(R.id.progress_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void updateProgress(AdsBean adsBean) {
        // The guard covers callbacks that arrive before bindViews has set the views.
        if (progressText != null && progressBar != null) {
            progressText.setText(adsBean.getDownloadProgress() + "%");
            progressBar.setProgress(adsBean.getDownloadProgress());
        }
    }

    public void setListener(DownloadDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void fail(DownloadTask downloadTask, String url) {
        // DownloadManager reports every download, so only events for this bean's ad link are
        // handled. A failure resets the status to WAIT_DOWNLOAD so the download can be started
        // again.
        if (url.equals(adsBean.getAdLink())) {
            adsBean.setAdsStatus(AdsStatus.WAIT_DOWNLOAD);
            if (listener != null) {
                listener.onDownloadFailed(this, adsBean);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.valderen_fragment_deep_task_download, null);
        initData();
        bindViews(view);
        DownloadManager.getInstance().download(adsBean.getAdLink(), getContext(), adsBean.getdAppName());
        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Removes the registration made in initData, so a dismissed dialog no longer receives
        // download events.
        DownloadManager.getInstance().removeListener(this);
    }

    @Override
    public void start(DownloadTask downloadTask, String url) {
        if (url.equals(adsBean.getAdLink())) {
            adsBean.setAdsStatus(AdsStatus.DOWNLOADING);
            adsBean.setDownloadProgress(0);
            updateProgress(adsBean);
        }
    }

    @Override
    public void success(DownloadTask downloadTask, String url) {
        if (url.equals(adsBean.getAdLink())) {
            // The dialog stays open after success; dismissing it is left to the listener or the
            // confirm button.
            adsBean.setAdsStatus(AdsStatus.WAIT_INSTALL);
            if (listener != null) {
                listener.onDownloadSucceeded(this, adsBean);
            }
        }
    }

    @Override
    public void update(DownloadTask downloadTask, String url, int percent) {
        // A repeated percent is ignored. Example: 37 followed by 37 redraws once, and a later 38
        // redraws again.
        if (url.equals(adsBean.getAdLink()) && percent != adsBean.getDownloadProgress()) {
            adsBean.setAdsStatus(AdsStatus.DOWNLOADING);
            adsBean.setDownloadProgress(percent);
            updateProgress(adsBean);
        }
    }
}
