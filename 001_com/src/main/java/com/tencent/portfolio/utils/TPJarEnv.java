/*
 * Holds process-wide device facts as static fields filled by init: the application context under
 * four names, the SIM operator name, and portrait-normalised screen size and density. Helpers such
 * as ResouceUtil and dpToPx read these fields, so they hold their defaults (null, 0, "") until
 * init runs; a() repeats init with the stored context.
 */
package com.tencent.portfolio.utils;

import android.Manifest;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.qw.soul.permission.SoulPermission;
import com.qw.soul.permission.bean.Permission;
import com.qw.soul.permission.callbcak.CheckRequestPermissionListener;

import java.lang.reflect.Method;

public class TPJarEnv {
    public static final int sdkVersion = android.os.Build.VERSION.SDK_INT; // 手机操作系统版本等级
    public static final String releaseVersion = android.os.Build.VERSION.RELEASE;// 手机系统版本
    public static Context appContext = null;
    // Callers' names for appContext; init sets all of them.
    public static Context applicationContext = null;
    public static Context context = null;
    public static Context sApplicationContext = null;
    public static String defaultText = "";
    public static float screenWidth;// 屏幕宽度
    public static float screenHeight;// 屏幕高度
    // Callers' short names for screenWidth (a_6) and screenHeight (b_3); set with them.
    public static float a_6;
    public static float b_3;
    public static float screenDensity;// 屏幕密度
    public static float density;
    public static int screenDensityDpi;// 屏幕密度dpi
    public static String simOperatorName = ""; // 运营商名称
    public static String deviceModel = android.os.Build.MODEL; // 机型
    public static String loginStatus = "unlogin"; // 登陆状态
    public static String userName = "";
    public static String userKey = "";

    public static void init(Context context) {
        // assert only fires when assertions are enabled; otherwise a null context fails later with
        // a NullPointerException at getSystemService.
        assert (context != null);
        appContext = context;
        applicationContext = context;
        TPJarEnv.context = context;
        sApplicationContext = context;

        // simOperatorName is written only from this permission callback: read from
        // TelephonyManager when granted, reset to "" when denied.
        SoulPermission.getInstance().checkAndRequestPermission(Manifest.permission.READ_PHONE_STATE, new CheckRequestPermissionListener() {
            @Override
            public void onPermissionOk(Permission permission) {
                TelephonyManager tm = (TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE);
                simOperatorName = tm == null ? "" : tm.getSimOperatorName();
            }

            @Override
            public void onPermissionDenied(Permission permission) {
                simOperatorName = "";
            }
        });

        WindowManager wm = (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        Display display = wm.getDefaultDisplay();
        display.getMetrics(dm);
        // Swaps the metrics in any non-portrait orientation so width is the short edge, e.g.
        // landscape 2340x1080 metrics give width 1080 and height 2340.
        if ((appContext.getResources() != null)
                && (appContext.getResources().getConfiguration() != null)
                && (appContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)) {// 竖屏方向
            screenWidth = dm.widthPixels;
            screenHeight = dm.heightPixels;
        } else {
            screenWidth = dm.heightPixels;
            screenHeight = dm.widthPixels;
        }
        // 获取不到尺寸时，通过反射Display类的方法获取
        if (screenWidth <= 0 || screenHeight <= 0) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                try {
                    Method mGetRawW = Display.class.getMethod("getRawWidth");
                    Method mGetRawH = Display.class.getMethod("getRawHeight");
                    screenWidth = (Integer) mGetRawW.invoke(display);
                    screenHeight = (Integer) mGetRawH.invoke(display);
                } catch (Exception e) {
                }
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                try {
                    Point point = new Point();
                    Method getRealSize = Display.class.getMethod("getRealSize", Point.class);
                    getRealSize.invoke(display, point);
                    screenWidth = point.x;
                    screenHeight = point.y;
                } catch (Exception ignored) {
                }
            }
        }
        // The reflected sizes are not orientation-corrected, so this swap restores width <=
        // height.
        if (screenWidth > screenHeight) {// 保证width < height
            float temp = screenHeight;
            screenHeight = screenWidth;
            screenWidth = temp;
        }

        a_6 = screenWidth;
        b_3 = screenHeight;
        screenDensity = dm.density;
        density = dm.density;
        screenDensityDpi = dm.densityDpi;
    }

    /** Recomputes the screen fields after a configuration change. */
    public static void a() {
        if (appContext != null) {
            // This also re-runs the permission check and rewrites every context alias with the
            // same context.
            init(appContext);
        }
    }


    /**
     * Rounds to nearest by adding 0.5 before truncating: 10 dp at density 2.75 gives 27.5 + 0.5 =
     * 28 px. Before init screenDensity is 0, so every result is 0.
     */
    public static int dpToPx(float dp) {
        return (int) (dp * screenDensity + 0.5f);
    }

}
