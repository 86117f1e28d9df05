/*
 * Decides at launch whether the app starts normally, in a reduced "simple" mode or in safe mode,
 * using a crash counter and an agreement flag kept in one SharedPreferences file. loadStartModel
 * reads these into the static fields. processCrash bumps the counter while mSafeCheck is set, and
 * setNormalStart clears the check and resets the counter. The counter is stamped with the build
 * time that wrote it, so a new build starts from zero.
 */
package com.tencent.foundation.utility;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.tencent.appconfig.PConfigurationCore;

/**
 * Launcher辅助功能控制类
 */
public class LauncherConfig {

    private final static String USER_AGREED_PORTFOLIO = "user_has_approve_user_agreement";
    private final static String FIRST_INSTALL_RUN = "firstInstallRun";
    public final static String USER_SAFE_MODEL = "USER_SAFE_MODEL";
    public final static String APP_CRASH_BUILD_TIME = "APP_CRASH_BUILD_TIME";
    public final static int USER_SAFE_MODEL_MAX_CRASH_TIME = 3;
    public static boolean mGranted = false;
    public static boolean mSafeCheck = false;
    public static int mSafeModel = 0;
    public static boolean mSafeStart = false;
    public static boolean mSimpleStart = false;
    public static final int USER_SAFE_MODEL_0 = 0;
    public static String BUILD_TIME = "";

    /**
     * 加载启动方式
     * 1、获得用户授权状态
     * 2、启动方式 mSimpleStart
     */
    public static void loadStartModel(Context context,String buildTime) {
        // BUILD_TIME must be set before any setSafeModel call, because a non-zero counter is
        // stamped with it.
        BUILD_TIME = buildTime;
        SharedPreferences sp = context.getSharedPreferences(USER_AGREED_PORTFOLIO, Context.MODE_PRIVATE);
        final String time = sp.getString(APP_CRASH_BUILD_TIME, "");
        // A counter written by a different build is reset to 0 before being read below, so the new
        // build does not inherit safe mode.
        if (!TextUtils.isEmpty(time) && !time.equals(BUILD_TIME)) {
            setSafeModel(context,USER_SAFE_MODEL_0);
        }
        if (!sp.getBoolean(USER_AGREED_PORTFOLIO,false)) {
            // Without the agreement flag, a non-empty firstInstallRun in the older "qqstock"
            // preferences counts as prior consent and is copied into the new flag, so this branch
            // is skipped next launch.
            SharedPreferences shareBefore = context.getSharedPreferences("qqstock", context.MODE_PRIVATE);
            final String firstInstallRun = shareBefore.getString(FIRST_INSTALL_RUN,"");
            if (TextUtils.isEmpty(firstInstallRun)) {
                mGranted = false;
            } else {
                mGranted = true;
                setShouquan(context);
            }
        }else {
            mGranted = true;
        }
        mSafeModel = sp.getInt(USER_SAFE_MODEL,USER_SAFE_MODEL_0);
        // Example: stored counter 3, user granted and channel not "16" give mSafeStart true and so
        // mSimpleStart true; an ungranted user always gets mSimpleStart but never mSafeStart.
        mSafeStart = mGranted && (mSafeModel >= USER_SAFE_MODEL_MAX_CRASH_TIME) && !PConfigurationCore.sChannelID.equals("16");
        mSimpleStart = !mGranted || mSafeStart;
    }

    public static void setNormalStart(Context context){
        mSafeCheck = false;
        setSafeModel(context,USER_SAFE_MODEL_0);
    }

    /**
     * 用户授权
     */
    public static void setShouquan(Context context){
        SharedPreferences sp = context.getSharedPreferences(USER_AGREED_PORTFOLIO, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(USER_AGREED_PORTFOLIO, true);
        editor.commit();
    }



    /**
     * setSafeModel with 0 clears this test flag, but the upgrade variant below is left alone.
     */
    public static boolean testSafeModel(Context context) {
        SharedPreferences sp = context.getSharedPreferences(USER_AGREED_PORTFOLIO, Context.MODE_PRIVATE);
        return sp.getBoolean("testSafeModel_load_crash", false);
    }

    public static void setTestSafeModel(Context context, boolean test) {
        SharedPreferences sp = context.getSharedPreferences(USER_AGREED_PORTFOLIO, Context.MODE_PRIVATE);
        sp.edit().putBoolean("testSafeModel_load_crash", test).commit();
    }

    public static boolean testSafeModelUpgrade(Context context) {
        SharedPreferences sp = context.getSharedPreferences(USER_AGREED_PORTFOLIO, Context.MODE_PRIVATE);
        return sp.getBoolean("testSafeModel_load_crash_upgrade", false);
    }

    public static void setTestSafeModelUpgrade(Context context, boolean test) {
        SharedPreferences sp = context.getSharedPreferences(USER_AGREED_PORTFOLIO, Context.MODE_PRIVATE);
        sp.edit().putBoolean("testSafeModel_load_crash_upgrade", test).commit();
    }


    /**
     * 设置安全模式修改次数标志位
     * @param context
     * @param safeModel
     */
    public static void setSafeModel(Context context,int safeModel) {
        SharedPreferences sp = context.getSharedPreferences(USER_AGREED_PORTFOLIO, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(USER_SAFE_MODEL, safeModel);
        // Resetting to 0 also clears the build stamp and the test crash flag; any other value is
        // stamped with the current BUILD_TIME, which loadStartModel compares on the next launch.
        if (safeModel == USER_SAFE_MODEL_0) {
            editor.putString(APP_CRASH_BUILD_TIME, "");
            editor.putBoolean("testSafeModel_load_crash", false);
        }else {
            editor.putString(APP_CRASH_BUILD_TIME, BUILD_TIME);
        }
        editor.commit();
    }

    /**
     * 闪退处理
     * @param context
     */
    public static void processCrash(Context context) {
        QLog.d("processCrash mSafeCheck:" + mSafeCheck + " mSafeModel:" + mSafeModel);
        // Uses the in-memory mSafeModel loaded by loadStartModel: a crash while checking writes
        // that value plus one, e.g. 2 becomes 3, which triggers safe start on the next launch of
        // the same build.
        if (mSafeCheck) {
            setSafeModel(context,mSafeModel + 1);
        }
    }
}
