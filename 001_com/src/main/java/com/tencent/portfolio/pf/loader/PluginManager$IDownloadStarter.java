/*
 * Hook that begins downloading a plugin whose activity launch was requested.
 */
package com.tencent.portfolio.pf.loader;

import android.content.Context;
import android.content.Intent;

public interface PluginManager$IDownloadStarter {
   void startDownload(Context context, Intent intent, String pluginName, String activityName, int processIndex);
}
