/*
 * Opens the ad landing page activity in a new task and passes the landing URL and the order id as
 * intent extras. The overload that takes a TadOrder first sends a click ping and also attaches the
 * whole order as a serializable extra. The string overload sends neither. Bad input and anything
 * thrown are logged and swallowed, so callers get no sign that the launch failed.
 */
package com.tencent.tads.utility;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.tads.data.TadOrder;
import com.tencent.tads.main.SLog;
import com.tencent.tads.report.TadPing;
import com.tencent.tads.splash.AdLandingPageActivity;

public class AdClickUtil {

    public static final int AD_OPEN_WITH_H5 = 0;
    public static final int AD_OPEN_WITH_BROWSER = 1;
    public static final int AD_OPEN_WITH_DIALOG = 2;

    private static final String TAG = AdClickUtil.class.getSimpleName();

    public static void startADActivity(Context context, TadOrder order) {
        // All three must be non-null, otherwise nothing is pinged or launched.
        if (order == null || order.oid == null || order.url == null) {
            SLog.d(TAG, "startADActivity failed: " + order);
            return;
        }

        try {
            // The click is reported before the intent is built, so a throw from the ping also
            // skips the launch.
            TadPing.pingClick(order);

            Intent i = new Intent(context, AdLandingPageActivity.class);
            // NEW_TASK lets a context that is not an Activity, such as the application context,
            // start the activity.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.putExtra("AD_LANDING_PAGE_URL", order.url);
            i.putExtra("AD_LANDING_PAGE_OERDER", order.oid);
            Bundle extras = new Bundle();
            extras.putSerializable("AD_LANDING_PAGE_ORDER_ORIGIN", order);
            i.putExtras(extras);
            context.startActivity(i);
        } catch (Throwable t) {
            SLog.d(TAG, Log.getStackTraceString(t));
        }
    }

    public static void startADActivity(Context context, String oid, String url) {
        if (oid == null || url == null) {
            SLog.d(TAG, "startADActivity failed: oid: " + oid + " url: " + url);
            return;
        }

        try {
            Intent i = new Intent(context, AdLandingPageActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.putExtra("AD_LANDING_PAGE_URL", url);
            i.putExtra("AD_LANDING_PAGE_OERDER", oid);
            context.startActivity(i);
        } catch (Throwable t) {
            SLog.d(TAG, Log.getStackTraceString(t));
        }
    }
}
