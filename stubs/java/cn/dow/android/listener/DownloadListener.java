/* Part of the Duomeng SDK stand-in (see DOW): told how an offer's download goes. */
package cn.dow.android.listener;

public interface DownloadListener {
    void onProgressChange(int id, long total, long process);

    void onDownloadStart(int id);

    void onDownloadFailed(int id, String error);

    void onInstallSuccess(int id);

    void onDownloadSuccess(int id);
}
