package app.update;

/**
 * 自动更新回调
 */

public interface UpdateCallback {

    /**
     * 获取更新信息
     *
     * @param appUpdateInfo 更新信息
     */
    void onUpdateInfo(AppUpdateInfo appUpdateInfo);

}
