/*
 * Positive-button listener that launches the chosen mini program through the AdCoreManager
 * singleton and reports to the listener before and after.
 */
package com.tencent.adcore.miniprogram;

import android.content.DialogInterface;

class ConfirmClickListener implements DialogInterface.OnClickListener {
    final AdCoreManager.MiniProgramListener listener;
    final String path;
    final String userName;
    final AdCoreManager outer;
    final int env;

    ConfirmClickListener(AdCoreManager outer, AdCoreManager.MiniProgramListener listener, String userName, String path, int env) {
        this.listener = listener;
        this.outer = outer;
        this.userName = userName;
        this.path = path;
        this.env = env;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (listener != null) {
            listener.onLaunchStart();
        }
        // The launch goes through the singleton with a new logging LaunchCallback, which becomes
        // the manager's stored callback if the request is sent. ret is sendReq's result, or false
        // from the earlier checks.
        boolean ret = AdCoreManager.InstanceHolder.instance.openMiniProgram(userName, path, env, new AdCoreManager.LaunchCallback());
        if (listener != null) {
            listener.onLaunchResult(ret);
        }
    }
}
