/*
 * Runs the prompt for a plugin that must be updated before use. onCreate reads the plugin name,
 * target intent, activity name and process type from the launch intent, then shows the dialog, and
 * confirming starts a SinglePluginUpdateTask whose callbacks drive the dialog's progress and
 * status. On completion the file is installed and then the target activity is started, the plugin
 * name is returned as the result when there is no target intent, or the activity waits for the
 * new-plugin local broadcast with a three-second timeout. onDestroy unregisters that receiver,
 * dismisses the dialog and cancels the task.
 */
package com.tencent.portfolio.plugin.update;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.portfolio.pf.TPPluginEnv;
import com.tencent.portfolio.pf.i.TPPlugin;
import com.tencent.portfolio.pf.loader.MP;
import com.tencent.portfolio.pf.loader.PluginInfo;
import com.tencent.portfolio.pf.update.SinglePluginUpdateTask;
import com.tencent.portfolio.pf.update.SinglePluginUpdateTask$SinglePluginUpdateTaskCallback;
import com.tencent.portfolio.pf.update.data.PluginMetaData;

public class PluginDownloadActivity extends TPBaseActivity implements SinglePluginUpdateTask$SinglePluginUpdateTaskCallback {

    static final String TAG = PluginDownloadActivity.class.getSimpleName();
    String pluginName;
    /**
     * Null means no activity is launched; onComplete returns the plugin name as the result
     * instead.
     */
    Intent targetIntent;
    String activityName;
    /**
     * Passed on to TPPlugin.startActivity; 0 when the extra is missing.
     */
    int processType;
    /**
     * Created on the first confirm and reused by later ones; null until then, which is why every
     * cancel path checks it.
     */
    SinglePluginUpdateTask updateTask;
    PluginDownloadDialog downloadDialog;
    /**
     * Posts the delayed timeout message that ends the wait started in onGoingBack.
     */
    private final Handler msgHandler = new PluginDownloadActivity$MsgHandler(this);
    /**
     * Non-null only while waiting for the new-plugin broadcast, and doubles as the guard against
     * registering twice.
     */
    private BroadcastReceiver pluginReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The extras are read first because the dialog message built next embeds pluginName.
        onFinishActivity();
        onGoingFront();
    }

    /**
     * Reads the launch parameters from the intent.
     */
    private void onFinishActivity() {
        // Any exception leaves the fields at their defaults, null and 0, and the dialog is still
        // shown.
        try {
            Intent intent = getIntent();

            this.pluginName = intent.getStringExtra("plugin");
            this.targetIntent = (Intent) intent.getParcelableExtra("intent");
            this.activityName = intent.getStringExtra("activity");
            this.processType = intent.getIntExtra("process", 0);
        } catch (Exception ignored) {
        }
    }

    /**
     * Shows the update prompt dialog.
     */
    private void onGoingFront() {

        downloadDialog = new PluginDownloadDialog(this);
        // show() has to come before the setters, since the dialog looks up its views only there
        // and the setters would otherwise reach null views.
        downloadDialog.show();
        downloadDialog.setTitle("更新提示")
                .setMessage(""+"\""+pluginName+"\"" + "需要更新才能使用，立即下载？")
                .setConfirmText("立即更新")
                .setCancelText("取消").setOnDialogClickListener(new PluginDownloadDialog$OnDialogClickListener() {
            @Override
            public void onConfirm() {
                // A retry after a failure restarts the same task rather than creating a new one.
                if (updateTask == null) {
                    updateTask = new SinglePluginUpdateTask(pluginName, TPPluginEnv.getVersion(), PluginDownloadActivity.this);
                }
                downloadDialog.setIndeterminate(true);
                downloadDialog.setProgressVisibility(View.VISIBLE);
                downloadDialog.setStatus("正在更新……");
                updateTask.start();
            }

            @Override
            public void onCancel() {
                if (updateTask != null) {
                    updateTask.cancel();
                }
                finish();
            }
        }).setOnDialogCancelListener(new PluginDownloadDialog$OnDialogCancelListener() {
            @Override
            public void onDialogCancel() {
                // Reached when the dialog itself is cancelled rather than a button pressed, with
                // the same teardown as the cancel button.
                if (updateTask != null) {
                    updateTask.cancel();
                }
                PluginDownloadActivity.this.finish();
            }
        });
    }

    @Override
    public void onPrepareFinish() {
        // Task callbacks can still arrive after finish(), so the isFinishing checks keep them from
        // updating a dialog that is being torn down.
        if (!isFinishing()) {
            downloadDialog.setIndeterminate(true);
            downloadDialog.setProgressVisibility(View.VISIBLE);
            downloadDialog.setStatus("正在更新……");
        }
    }

    @Override
    public void onFailed(int retCode, int retMsg) {
        if (!isFinishing()) {
            downloadDialog.setProgressVisibility(View.INVISIBLE);
            downloadDialog.setStatus("更新元数据失败");
        }
    }

    @Override
    public void onProgress(int progress, int max) {
        if(!isFinishing()) {
            // Example: progress 512 of max 2048 gives 51200 / 2048 = 25 percent; max must be
            // nonzero and progress * 100 must fit in an int.
            int percent = (progress * 100) / max;
            downloadDialog.setProgress(percent);
            downloadDialog.setStatus("正在更新("+percent+"%)");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the new-plugin receiver, if one is registered.
        applyStatusBarColor();
        if (downloadDialog != null) {
            // Dismissing also clears the dialog's click listener.
            downloadDialog.dismiss();
        }
        if (updateTask != null) {
            // Stops a download that is still running when the activity goes away.
            updateTask.cancel();
        }
    }

    /**
     * Called when the plugin file has been downloaded.
     *
     * @param filePath is plugin file's path.
     */
    @Override
    public void onComplete(String filePath) {
        if (!isFinishing()) {
            downloadDialog.setProgress(100);
            downloadDialog.setStatus("更新完成");
            downloadDialog.dismiss();
            // metaData is the update task's, which the download was made from; if it is null the
            // download ends with finish() and no launch.
            metaData = updateTask.getMetaData();
            if (metaData != null) {
                // Installs the downloaded file with the task's meta data; a null result ends the
                // activity without launching anything.
                PluginInfo pluginInfo = MP.installPlugin(filePath, metaData);
                // check plugin info
                if (pluginInfo == null) {
                    Log.e(TAG, "plugin downloaded, but failed to build plugin info");
                    finish();
                    return;
                }

                if (targetIntent != null) {
                    // If the installed plugin is not yet ready, the launch waits for its broadcast
                    // instead of happening now.
                    if (MP.isPluginReady(pluginName)) {
                        TPPlugin.startActivity(this, targetIntent, pluginName, activityName, processType, false);
                        finish();
                    } else {
                        onGoingBack();
                    }
                } else {
                    // no target activity: return the plugin name to the caller
                    Intent resultIntent = new Intent().putExtra("result_name", pluginName);
                    setResult(Activity.RESULT_OK, resultIntent);
                    finish();
                }

            } else {
                Log.e(TAG, "plugin downloaded, but meta data is null");
                finish();
            }
        }
    }

    /**
     * Set only in onComplete, from the update task.
     */
    private PluginMetaData metaData;

    @Override
    public void onDownloadFailed(String pluginName, int errorCode, int retMsg) {
        // There is no isFinishing check here, and the dialog stays open, so the user can confirm
        // again to retry or cancel to leave.
        downloadDialog.setProgressVisibility(View.INVISIBLE);
        downloadDialog.setStatus("更新失败");
    }

    @Override
    public void onError(int i) {
        downloadDialog.setProgressVisibility(View.INVISIBLE);
        downloadDialog.setStatus("更新异常终止");
    }

    /**
     * Waits for the new-plugin broadcast before starting the target activity.
     */
    private void onGoingBack() {
        // The null check makes repeated calls register only one receiver and post only one
        // timeout.
        if (pluginReceiver == null) {
            IntentFilter intentFilter = new IntentFilter("com.tencent.portfolio.pf.loader.ACTION_NEW_PLUGIN");
            pluginReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    PluginInfo pluginInfo = intent.getParcelableExtra("plugin_info");
                    // TextUtils.equals is null-safe; broadcasts for other plugins are ignored and
                    // the wait goes on.
                    if (pluginInfo != null && TextUtils.equals(pluginInfo.mPluginName, pluginName)) {
                        TPPlugin.startActivity(PluginDownloadActivity.this, targetIntent, pluginName, activityName, processType, false);
                        finish();
                    }
                }
            };
            LocalBroadcastManager.getInstance(this).registerReceiver(pluginReceiver, intentFilter);

            // If no matching broadcast arrives within 3000 ms, message 4 makes MsgHandler finish
            // the activity.
            msgHandler.sendEmptyMessageDelayed(4, 3000);
        }
    }

    /**
     * Unregisters the new-plugin receiver, if registered.
     */
    private void applyStatusBarColor() {
        if (pluginReceiver != null) {
            // Nulled after unregistering so a second call does nothing.
            LocalBroadcastManager.getInstance(this).unregisterReceiver(pluginReceiver);
            pluginReceiver = null;
        }
    }
}
