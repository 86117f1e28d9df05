/*
 * Opens another app from an ad through a VIEW intent built from a URL. openAppWithDialog asks the
 * user first, with the host's custom dialog from the ad service handler or else a system
 * AlertDialog, and the three listener classes report the choice through OpenAppCallback. openApp
 * and openAppForItem only check, without launching. They test that the URL starts with no entry of
 * the configured comma-separated blacklist and that the activity resolving it belongs to the
 * expected package.
 */
package com.tencent.adcore.common.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.TextView;

import com.tencent.adcore.data.AdCoreItem;
import com.tencent.adcore.service.AdCoreConfig;
import com.tencent.adcore.service.AppAdCoreConfig;
import com.tencent.adcore.utility.AdCoreUtils;
import com.tencent.adcore.utility.SLog;
import com.tencent.adcore.view.AdCoreServiceHandler;

public class AppOpenHelper {
    /**
     * Shared with OpenAppConfirmListener so its log lines carry the same tag.
     */
    static final String TAG = AppOpenHelper.class.getSimpleName();

    /**
     * The confirm listener calls onOpen(true) just before it starts the activity. Both the cancel
     * button and cancelling the dialog call onDismiss.
     */
    public interface OpenAppCallback {
        void onDismiss();

        void onOpen(boolean opened);
    }

    public static Dialog openAppWithDialog(Context context, String url, String pkg, OpenAppCallback callback) {
        Dialog dialog = null;
        try {
            // The message quotes both the host app name and the package name, e.g. pkg com.example
            // appears as "com.example".
            String message = "\"" + AdCoreUtils.getAppName(context) + "\"想要打开\"" + pkg + '\"';
            DialogInterface.OnClickListener confirmListener = new OpenAppConfirmListener(url, callback, context);
            DialogInterface.OnClickListener cancelClickListener = new OpenAppCancelClick(callback);
            DialogInterface.OnCancelListener cancelListener = new OpenAppCancelListener(callback);
            AdCoreServiceHandler handler = AppAdCoreConfig.getInstance().getAdServiceHandler();
            // A non-Activity context leaves activity null, and that null is what both the custom
            // handler and the AlertDialog builder receive.
            Activity activity = null;
            if (context instanceof Activity) {
                activity = (Activity) context;
            }
            if (handler != null) {
                dialog = handler.showCustomDialog(activity, message, "打开", confirmListener, "取消", cancelClickListener, cancelListener);
            }
            // Fall back to a plain system dialog when the host app provides none
            if (dialog == null) {
                try {
                    // show() displays the dialog at once; the listeners are attached before it, so
                    // every button press reaches the callback.
                    dialog = new AlertDialog.Builder(activity).setMessage(message).setPositiveButton("打开", confirmListener).setNegativeButton("取消", cancelClickListener).setOnCancelListener(cancelListener).show();
                    TextView textView = (TextView) dialog.findViewById(android.R.id.message);
                    if (textView != null) {
                        // 17 is Gravity.CENTER, centring the message text.
                        textView.setGravity(17);
                    }
                    // Touches outside do not dismiss; the back key still cancels and runs
                    // OpenAppCancelListener.
                    dialog.setCanceledOnTouchOutside(false);
                } catch (Throwable e) {
                    SLog.e(TAG, "openAppWithDialog, create dialog error.", e);
                }
            }
            return dialog;
        } catch (Throwable e2) {
            SLog.e(TAG, "open app failed", e2);
            return null;
        }
    }

    /**
     * Only checks and never starts an activity. It returns true only for a non-null context and a
     * non-empty, non-blacklisted url that resolves to pkg.
     */
    public static boolean openApp(Context context, String url, String pkg) {
        boolean canOpen = false;
        if (context == null) {
            return false;
        }
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        if (isBlacklisted(url)) {
            return false;
        }
        canOpen = canHandleIntent(context, new Intent("android.intent.action.VIEW", Uri.parse(url)), pkg);
        return canOpen;
    }

    public static boolean isBlacklisted(String url) {
        String blacklisted = AdCoreConfig.getInstance().getOpenAppBlackList();
        SLog.i(TAG, "checkUrlCanBeOpen black list: " + blacklisted);
        if (!TextUtils.isEmpty(blacklisted)) {
            try {
                String[] buf = blacklisted.split(",");
                if (buf.length > 0) {
                    for (String startsWith : buf) {
                        if (url.startsWith(startsWith)) {
                            return true;
                        }
                    }
                }
            } catch (Throwable e) {
                SLog.e(TAG, e);
            }
        }
        return false;
    }

    /**
     * Same resolution check as openApp, but without its context, empty-url and blacklist checks.
     */
    public static boolean openAppByUrl(Context context, String url, String pkg) {
        return canHandleIntent(context, new Intent("android.intent.action.VIEW", Uri.parse(url)), pkg);
    }

    /**
     * Compares pkg only with the package of the one activity that resolveActivity picks. A null
     * pkg or an unresolved intent gives false.
     */
    private static boolean canHandleIntent(Context context, Intent intent, String pkg) {
        if (context != null && intent != null) {
            ComponentName resolveActivity = intent.resolveActivity(context.getPackageManager());
            if (resolveActivity != null && resolveActivity.getPackageName() != null && resolveActivity.getPackageName().equals(pkg)) {
                return true;
            }
        }
        return false;
    }

    public static boolean openAppForItem(AdCoreItem item, Context context) {
        // The scheme and package are read only when the item enables opening apps; the blacklist
        // then applies as in openApp.
        return item.isOpenAppEnable() && openApp(context, item.getOpenAppScheme(), item.getOpenAppPackage());
    }
}
