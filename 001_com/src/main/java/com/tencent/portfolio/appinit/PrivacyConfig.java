/*
 * Decides whether the user counts as having accepted the user agreement, and caches the answer in
 * the static approved flag. The agreement flag is read from its own preferences file first. When
 * that flag is absent, a non-empty first-install record in another preferences file counts as
 * acceptance and is saved through saveUserAgreement. Without either, approved becomes false.
 */
package com.tencent.portfolio.appinit;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class PrivacyConfig {

    //是否同意用户协议
    public static boolean approved;

    //检查用户是否点击同意用户协议按钮按钮
    public static boolean checkUserAgreement(Context context) {
        boolean agreeed = context.getSharedPreferences("user_has_approve_user_agreement",
                Context.MODE_PRIVATE).getBoolean("user_has_approve_user_agreement", false);

        if (!agreeed) {
            //用户没有同意协议

            // 已有首次安装记录的老用户当作同意处理
            boolean firstInstallRun = !TextUtils.isEmpty(context.getSharedPreferences("qqstock",
                    Context.MODE_PRIVATE).getString("firstInstallRun",""));
            if (!firstInstallRun) {
                //没有安装记录，尚未同意
                approved = false;
                return false;
            }
            saveUserAgreement(context);
        }

        //已经同意用户协议
        approved = true;
        return true;
    }

    //保存用户同意协议的状态
    public static void saveUserAgreement(Context context) {
        SharedPreferences userAgreeSharedPreferences = context.getSharedPreferences("user_has_approve_user_agreement",
                Context.MODE_PRIVATE);
        // commit() writes synchronously, so the flag is stored before approved is set; the file
        // name and the key are the same string.
        userAgreeSharedPreferences.edit().putBoolean("user_has_approve_user_agreement", true).commit();
        approved = true;
    }
}
