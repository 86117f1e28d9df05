/*
 * Receives the download dialog's confirm and cancel button clicks.
 */
package com.tencent.portfolio.plugin.update;

public interface PluginDownloadDialog$OnDialogClickListener {
    public void onConfirm();
    public void onCancel();
}
