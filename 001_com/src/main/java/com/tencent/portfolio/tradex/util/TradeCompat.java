/*
 * Static checks on whether a Context or Activity is still usable, plus helpers that set an
 * Activity result only while the Activity is neither finishing nor destroyed. finishWithException
 * builds its Intent through TradeWebApiCallBackManager and records it as RESULT_CANCELED.
 */
package com.tencent.portfolio.tradex.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.portfolio.tradex.manager.TradeWebApiCallBackManager;

public class TradeCompat {
    public static boolean isQQStockActivity(Context context) {
        // Compares only the simple class name, ignoring case, so an Activity class named
        // QQStockActivity in any package passes.
        return context instanceof Activity && "QQStockActivity".equalsIgnoreCase(context.getClass().getSimpleName());
    }

    public static boolean isActivityGone(Activity activity) {
        if (activity == null) {
            return true;
        }
        return activity.isFinishing() || activity.isDestroyed();
    }

    public static boolean isContextGone(Context context) {
        if (context == null) {
            return true;
        }
        // Contexts that are not Activities, such as the application context, always count as
        // alive.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return activity.isFinishing() || activity.isDestroyed();
        }
        return false;
    }

    public static void finishWithException(Activity activity, String errorCode, String error) {
        Intent intent = TradeWebApiCallBackManager.INSTANCE.createExceptionIntent(errorCode, error);
        // Only the result is set; the caller must still finish the Activity.
        setResultSafely(activity, Activity.RESULT_CANCELED, intent);
    }

    public static void setResultSafely(Activity activity, int resultCode, Intent data) {
        // A null, finishing or destroyed Activity gets no result, and no error is raised.
        if (isActivityGone(activity)) {
            return;
        }
        activity.setResult(resultCode, data);
    }
}
