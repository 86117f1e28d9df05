/*
 * Runs silent background updates of installed plugins. Wi‑Fi connections and delayed handler
 * messages both lead to checkUpdateIfDue, which at most once per six hours builds a
 * BatchPluginDownloadManager from MP's plugin list, starts it and records the time in the
 * "tpplugin" preferences. The batch manager reports back through onUpdateComplete, which installs
 * each downloaded plugin through MP, or onUpdateFailed, which only logs. stopUpdates undoes the
 * receiver registration, cancels a running batch and drops pending checks.
 */
package com.tencent.portfolio.pf.update;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Message;
import android.util.Log;

import com.tencent.foundation.utility.TPWeakHandlerWrapper;
import com.tencent.foundation.utility.TPWeakHandlerWrapper;
import com.tencent.portfolio.pf.loader.MP;
import com.tencent.portfolio.pf.loader.PluginInfo;
import com.tencent.portfolio.pf.update.data.LocalPluginInfo;
import com.tencent.portfolio.pf.update.data.PluginMetaData;
import com.tencent.portfolio.pf.update.request.IBatchPluginUpdateCallback;
import com.tencent.portfolio.pf.utils.Pref;

import java.util.ArrayList;
import java.util.List;

/**
 * 静默升级管理器
 */
public class SilentPluginUpdateManager implements
        TPWeakHandlerWrapper.IWeakHandler, IBatchPluginUpdateCallback {
    static final String TAG = SilentPluginUpdateManager.class.getSimpleName();
    private BatchPluginDownloadManager batchDownloadManager;
    /**
     * Message what=1 is the only one used; handleMessage2 turns it into a checkUpdateIfDue call.
     */
    private TPWeakHandlerWrapper.WeakHandler weakHandler = new TPWeakHandlerWrapper.WeakHandler<SilentPluginUpdateManager>(
            this);

    private Context appContext;
    private int appVersionCode;
    /**
     * Package-visible so the network receiver can query Wi‑Fi state.
     */
    ConnectivityManager connectivityManager;
    BroadcastReceiver networkReceiver = new SilentPluginUpdateManager$1(this);

    /**
     * Any exception during setup is swallowed, leaving the remaining fields at their defaults, for
     * example appVersionCode at 0, which then goes into every LocalPluginInfo.
     */
    public SilentPluginUpdateManager(Context context) {
        this.appContext = context.getApplicationContext();
        try {
            connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            IntentFilter filter = new IntentFilter();
            filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
            appContext.registerReceiver(networkReceiver, filter);
            PackageInfo pInfo = appContext.getPackageManager().getPackageInfo(
                    appContext.getPackageName(), 0);
            appVersionCode = pInfo.versionCode;
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * Snapshots every plugin MP reports, with its version and the host app version, into a fresh
     * batch manager; when MP returns null the field keeps its previous value.
     */
    private void prepareBatchDownload() {
        List<PluginInfo> pluginInfos = MP.getPluginList();
        List<LocalPluginInfo> localPluginInfos = new ArrayList<LocalPluginInfo>();
        if (pluginInfos != null) {
            for (PluginInfo pluginInfo : pluginInfos) {
                LocalPluginInfo info = new LocalPluginInfo(
                        pluginInfo.mPluginName, pluginInfo.mVer,
                        appVersionCode);
                localPluginInfos.add(info);
            }
            batchDownloadManager = new BatchPluginDownloadManager(
                    localPluginInfos, this);
        }

    }

    /**
     * The stored time defaults to -1, so nothing happens until a positive time has been written.
     * Math.abs also treats a clock moved back by more than six hours as elapsed. With last = 1,000
     * and now = 21,601,001 ms, the gap exceeds 21,600,000 and an update starts.
     */
    public void checkUpdateIfDue() {
        SharedPreferences pref = Pref.getPreferences("tpplugin");
        long lastCheckTime = pref.getLong(
                "silent_check_update_time", -1);
        long currentTime = System.currentTimeMillis();
        if (lastCheckTime > 0) {
            // 距离上次静默检查升级时间超过6小时
            if (Math.abs(currentTime - lastCheckTime) > 6 * 60 * 60 * 1000L) {
                prepareBatchDownload();
                batchDownloadManager.startUpdate();
                // The time is saved right after the batch starts, so a batch that later fails or
                // is cancelled still counts as this window's check.
                pref.edit().putLong("silent_check_update_time", currentTime).apply();
                // 再安排下次升级检查
                weakHandler.sendEmptyMessageDelayed(1, 10 * 60 * 1000);
            }
        }
    }

    /**
     * Posts the what=1 message after delay milliseconds; the check it triggers still does work
     * only if the six-hour window has passed.
     */
    public void scheduleUpdateCheck(long delay) {
        if (weakHandler != null) {
            weakHandler
                    .sendEmptyMessageDelayed(1, delay);
        }
    }

    /**
     * Undoes the constructor's registration, cancels the batch only while it is still running, and
     * removes every pending what=1 message.
     */
    public void stopUpdates() {
        if (appContext != null && networkReceiver != null) {
            appContext.unregisterReceiver(networkReceiver);
        }
        if (batchDownloadManager != null && batchDownloadManager.isRunning()) {
            batchDownloadManager.cancel();
        }
        if (weakHandler != null) {
            weakHandler.removeMessages(1);
        }
    }

    @Override
    public void onUpdateComplete(List<PluginMetaData> plugins) {
        if (null != plugins) {
            Log.d(TAG, "batch plugin update succeed");
            for (PluginMetaData metaData : plugins) {
                Log.d(TAG, metaData.toString());
            }
        }
        if (plugins != null) {
            for (PluginMetaData md : plugins) {
                Log.d(TAG, "install plugin:" + plugins);
                PluginInfo ret = MP
                        .installPlugin(
                                BatchPluginDownloadManager.getBatchUpdateFilePath(md.plugin),
                                md);
                if (null != ret) {
                    Log.d(TAG, "succeed to install plugin:" + plugins);
                }
            }
        }
    }

    @Override
    public void onUpdateFailed(int reqErr, int connErr) {
        Log.e(TAG, "batch plugin update failed, reqErr:"
                + reqErr + ", connErr:" + connErr);
    }

    @Override
    public void handleMessage2(Message msg) {
        switch (msg.what) {
            case 1:
                checkUpdateIfDue();
                break;
        }
    }

}
