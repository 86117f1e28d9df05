package com.tencent.foundation.framework;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

/**
 * Tells whether the activity behind a context is gone (finishing or destroyed), so that callers
 * skip work on a dead page. A null context counts as gone; a context with no activity behind it
 * (the application) does not.
 */
public class TPActivityCheck {

    public static boolean isActivityInvalid(Context context) {
        if (context == null) {
            return true;
        }
        Activity activity = findActivity(context);
        if (activity == null) {
            return false;
        }
        return activity.isFinishing() || activity.isDestroyed();
    }

    public static boolean checkActivityValid(Context context) {
        return !isActivityInvalid(context);
    }

    public static boolean a(Context context) {
        return isActivityInvalid(context);
    }

    public static boolean isInvalidActivity(Context context) {
        return isActivityInvalid(context);
    }

    public static boolean isActivityDestory(Context context) {
        return isActivityInvalid(context);
    }

    public static boolean isActivityDestroyed(Context context) {
        return isActivityInvalid(context);
    }

    public static boolean isActivityFinishing(Context context) {
        return isActivityInvalid(context);
    }

    public static boolean isActivityFinished(Context context) {
        return isActivityInvalid(context);
    }

    public static boolean isFinishingOrDestroyed(Context context) {
        return isActivityInvalid(context);
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
