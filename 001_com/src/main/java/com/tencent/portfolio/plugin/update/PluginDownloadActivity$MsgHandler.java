/*
 * Handles the activity's timeout message: code 4, posted three seconds after the activity starts
 * waiting for the new-plugin broadcast, logs and finishes the activity, and other codes are
 * ignored.
 */
package com.tencent.portfolio.plugin.update;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.lang.ref.WeakReference;

final class PluginDownloadActivity$MsgHandler extends Handler {
    /**
     * Held weakly so a queued message does not keep the activity reachable.
     */
    private final WeakReference<PluginDownloadActivity> activityRef;

    PluginDownloadActivity$MsgHandler(PluginDownloadActivity activity) {
        activityRef = new WeakReference<PluginDownloadActivity>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        PluginDownloadActivity activity = this.activityRef.get();
        if (activity == null) {
            return;
        }

        switch (msg.what) {
            case 4:     // timeout
                Log.e(PluginDownloadActivity.TAG, "wait timeout");
                activity.finish();
                break;
        }
    }
}
