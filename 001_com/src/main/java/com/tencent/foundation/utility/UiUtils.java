package com.tencent.foundation.utility;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Android 8.0 refuses a fixed orientation on a translucent or floating activity; these helpers
 * find such an activity and clear its requested orientation.
 */
public class UiUtils {

    public static boolean isTranslucentOrFloating(Activity activity) {
        boolean result = false;
        try {
            int[] styleable = (int[]) Class.forName("com.android.internal.R$styleable").getField("Window").get(null);
            TypedArray ta = activity.obtainStyledAttributes(styleable);
            try {
                Method m = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
                m.setAccessible(true);
                result = (boolean) m.invoke(null, ta);
            } finally {
                ta.recycle();
            }
        } catch (Exception e) {
            result = false;
        }
        return result;
    }

    /** Sets the activity's requested orientation to unspecified; true when that worked. */
    public static boolean fixOrientation(Activity activity) {
        try {
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ActivityInfo info = (ActivityInfo) field.get(activity);
            info.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
