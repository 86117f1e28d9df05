package com.tencent.portfolio.shdynamic.widget.player;

import android.app.Activity;
import android.view.WindowManager;

/**
 * Keeps the screen on while a player plays in a page, through the page's window flag.
 */
public class SdPlayerUtils {

    public static void addKeepScreenOnFlag(Activity activity) {
        if (activity != null && activity.getWindow() != null) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    public static void removeKeepScreenOfFlag(Activity activity) {
        if (activity != null && activity.getWindow() != null) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }
}
