/*
 * Receives a cancel of the whole download dialog.
 */
package com.tencent.portfolio.plugin.update;

public interface PluginDownloadDialog$OnDialogCancelListener {
    public void onDialogCancel();
}
