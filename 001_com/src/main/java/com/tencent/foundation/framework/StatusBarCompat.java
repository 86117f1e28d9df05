package com.tencent.foundation.framework;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.tencent.basedesignspecification.color.DesignSpecificationColorUtil;
import com.tencent.basedesignspecification.color.TPColor;
import com.tencent.portfolio.skin.SkinConfig;

/**
 * 状态栏：高度、颜色、浅色模式（深色图标）与全屏透明模式
 */
public class StatusBarCompat {

    private static int dimen(Context context, String name, int fallbackDp) {
        int id = context.getResources().getIdentifier(name, "dimen", "android");
        if (id > 0) {
            return context.getResources().getDimensionPixelSize(id);
        }
        return (int) (fallbackDp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getStatusBarHeight(Context context) {
        return dimen(context, "status_bar_height", 25);
    }

    public static int getNavigationBarHeight(Context context) {
        return dimen(context, "navigation_bar_height", 48);
    }

    /** Sets the status bar colour. */
    public static void compat(Activity activity, int color) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }

    /**
     * Dark status bar icons when lightMode (for a light background), light icons otherwise.
     * Returns 1 when the mode was applied, 0 when the system cannot.
     */
    public static int statusBarLightMode(Activity activity, boolean lightMode) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return 0;
        }
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (lightMode) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
        return 1;
    }

    /** The status bar takes the page's content colour of the current skin. */
    public static void changeStatusColor(Activity activity) {
        changeStatusColorEx(activity, !"skin_state_black".equals(SkinConfig.getSkinState(activity)));
    }

    /** A light (white skin) or dark status bar in the content colour of the current skin. */
    public static void changeStatusColorEx(Activity activity, boolean light) {
        if (activity == null) {
            return;
        }
        compat(activity, DesignSpecificationColorUtil.getColor(TPColor.ContentLayer));
        statusBarLightMode(activity, light);
    }

    /** The content is laid out under a transparent status bar. */
    public static void fullScreenMode(Activity activity) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }
}
