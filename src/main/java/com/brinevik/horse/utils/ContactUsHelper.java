/*
 * Routes in-app contact requests. init must run before emailUs, because it stores the activity
 * that emailUs uses, and it also starts the feedback helper. showFeedbackByUmeng passes user info
 * straight to that helper. emailUs builds a send intent whose body lists app version, device brand
 * and OS version, followed by the caller's message.
 */
package com.brinevik.horse.utils;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;

import com.ralrelio.umengsdkplugin.UmengFeedbackHelper;

import java.util.HashMap;

import org.cocos2dx.lib.Cocos2dxActivity;

public class ContactUsHelper {
    private static Cocos2dxActivity mActivity;

    public static void init(Cocos2dxActivity activity){
        mActivity = activity;
        UmengFeedbackHelper.init(activity);
    }

    public static void showFeedbackByUmeng(HashMap<String,String> userinfo) {
        UmengFeedbackHelper.showFeedbackByUmeng(userinfo);
    }

    // 发邮件的方式联系我们
    public static void emailUs(HashMap<String, String> params) {
        Intent email = new Intent(Intent.ACTION_SEND);
        email.setType("plain/text");
        String[] emailReceiver = new String[] {
                params.get("supportEmailReceiver")
        };
        String emailSubject = params.get("supportEmailSubject");
        // Stays empty if gathering device info throws, so the mail still opens, only without a
        // body.
        String emailBody = "";
        // 设备信息
        try {
            int densityINT = mActivity.getResources().getDisplayMetrics().densityDpi;
            int screenLayout = mActivity.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;

            PackageInfo info = mActivity.getPackageManager().getPackageInfo(mActivity.getPackageName(), 0);

            // The four leading newlines leave blank lines above the device details.
            emailBody = String.format(
                    "\n\n\n\nApp Version: %s\nDevice Brand: %s\nOS Version: %s\n %s",
                    info.versionName, Build.BRAND, Build.VERSION.RELEASE, params.get("msg"));
        } catch (PackageManager.NameNotFoundException e) {
        } catch (Exception e) {
        }
        email.putExtra(Intent.EXTRA_EMAIL, emailReceiver);
        email.putExtra(Intent.EXTRA_SUBJECT, emailSubject);
        email.putExtra(Intent.EXTRA_TEXT, emailBody);
        // If starting the activity throws, for example when no app handles ACTION_SEND, the error
        // is swallowed and nothing is shown.
        try {
            mActivity.startActivity(email);
        } catch (Exception e) {
        }
    }
}
