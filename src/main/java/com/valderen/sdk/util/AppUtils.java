package com.valderen.sdk.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;

import java.io.File;

public class AppUtils {

    public static String getAppName(Context context) {
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void launchApp(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            ToastUtil.showToast(context, "应用未安装");
            return;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void uninstallApp(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + packageName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * The installer answers RESULT_OK or not to the given request code.
     */
    public static void installApkFromActivity(Activity activity, String path, int requestCode) {
        activity.startActivityForResult(installIntent(activity, path), requestCode);
    }

    public static void installApkFromFragment(Fragment fragment, String path, int requestCode) {
        fragment.startActivityForResult(installIntent(fragment.getContext(), path), requestCode);
    }

    private static Intent installIntent(Context context, String path) {
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".valderen.fileprovider", new File(path));
        Intent intent = new Intent(Intent.ACTION_INSTALL_PACKAGE, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra(Intent.EXTRA_RETURN_RESULT, true);
        return intent;
    }
}
