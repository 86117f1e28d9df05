/*
 * Positive-button listener for the open-app dialog. It launches the stored URL as a VIEW intent
 * from the stored context and reports the launch to the callback.
 */
package com.tencent.adcore.common.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.tencent.adcore.utility.SLog;

final class OpenAppConfirmListener implements DialogInterface.OnClickListener {
    final AppOpenHelper.OpenAppCallback callback;
    final Context context;
    final String url;

    OpenAppConfirmListener(String url, AppOpenHelper.OpenAppCallback callback, Context context) {
        this.url = url;
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Uri uri = Uri.parse(this.url + "&_time=" + System.currentTimeMillis());
        Intent intent = new Intent("android.intent.action.VIEW", uri);
        // 268435456 is FLAG_ACTIVITY_NEW_TASK, needed when context is not an Activity.
        intent.setFlags(268435456);
        intent.putExtra("isOpenApp", true);
        intent.putExtra("_time", System.currentTimeMillis());
        if (this.callback != null) {
            // onOpen(true) runs before startActivity, so it is reported even when the launch then
            // throws and is only logged.
            this.callback.onOpen(true);
        }
        try {
            this.context.startActivity(intent);
            SLog.d(AppOpenHelper.TAG, "openAppWithDialog success: " + uri);
        } catch (Throwable e) {
            SLog.e(AppOpenHelper.TAG, "openAppWithDialog, open app error.", e);
        }
    }
}
