/*
 * Turns a JSON update response into an update record, and fills its fields only when the server
 * reports success and offers a build newer than the installed one. The constructor reads status
 * "c", then object "d", requires a non-empty "url", and compares "vc" with the local version code
 * from VersionUtil. In every other case the fields keep their defaults of 0 and null. Any
 * exception is logged and swallowed, so construction never throws.
 */
package app.update;

import android.content.Context;

import org.json.JSONObject;

import xla.zf.util.VersionUtil;
import xla.zf.util.JsonUtil;
import xla.zf.util.StringUtil;
import xla.zf.util.LogUtil;

/**
 * 自动更新信息
 */
public class AppUpdateInfo {
    // 新版本号
    private int versionCode;
    // 新版本名称
    private String versionName;
    // 更新备注
    private String updateTips;
    // 下载URL
    private String url;

    @SuppressWarnings("WeakerAccess")
    public AppUpdateInfo(Context context, String response) {

        try {

            if (!StringUtil.isEmpty(response)) {

                JSONObject obj = JsonUtil.parse(response);

                if (obj != null) {

                    int code = JsonUtil.optInt(obj, "c", 0);

                    // A missing "c" defaults to 0, so a response without a status code counts as
                    // success.
                    if (code == 0) {

                        JSONObject data = JsonUtil.optJSONObject(obj, "d", (JSONObject) null);

                        if (data != null) {

                            String url = JsonUtil.optString(data, "u".trim() + "rl", (String) null);

                            if (!StringUtil.isEmpty(url)) {

                                // A missing "vc" reads as 0.
                                int vc = JsonUtil.optInt(data, "v".trim() + "c", 0);
                                int local = VersionUtil.getVersionCode(context);

                                // Example: vc 12 against local 10 fills the fields, while vc 10
                                // against local 10 leaves them unset.
                                if (vc > local) {

                                    String vn = JsonUtil.optString(data, "v".trim() + "n", (String) null);
                                    String ti = JsonUtil.optString(data, "ti".trim() + "ps", (String) null);

                                    // vn and ti may be null here, because only the url is required
                                    // to be non-empty.
                                    this.setUpdateTips(ti);
                                    this.setUrl(url);
                                    this.setVersionCode(vc);
                                    this.setVersionName(vn);
                                }
                            }
                        }
                    }
                }
            }
        } catch (Throwable err) {
            // Catching Throwable also covers Errors, which leaves fields that were not yet set at
            // their defaults.
            LogUtil.error(err);
        }
    }

    /**
     * The setters are package-private, so only code in app.update can change the record after
     * parsing.
     */
    void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    void setUpdateTips(String updateTips) {
        this.updateTips = updateTips;
    }

    void setUrl(String url) {
        this.url = url;
    }

    /**
     * 获取更新内容
     *
     * @return 更新内容
     */
    public String getUpdateTips() {
        return updateTips;
    }

    /**
     * 获取下载地址
     *
     * @return 下载地址
     */
    public String getUrl() {
        return url;
    }

    /**
     * 获取新版本号
     *
     * @return 新版本号
     */
    public int getVersionCode() {
        return versionCode;
    }

    /**
     * 获取新版本名称
     *
     * @return 新版本名称
     */
    public String getVersionName() {
        return versionName;
    }
}
