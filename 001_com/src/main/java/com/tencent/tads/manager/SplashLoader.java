/*
 * Runs on its own thread to trim the image, video and H5 caches, then passes loadList to each of
 * the three managers to load.
 */
package com.tencent.tads.manager;

import com.tencent.adcore.utility.SLog;
import com.tencent.tads.cache2.ImageCacheManager;
import com.tencent.tads.cache2.TadH5Manager;
import com.tencent.tads.cache2.VideoCacheManager;
import com.tencent.tads.utility.TadUtil;

import java.util.ArrayList;

final class SplashLoader extends Thread {

    final ArrayList loadList;

    SplashLoader(ArrayList loadList) {
        this.loadList = loadList;
    }

    public void run() {
        // Trimming comes before the empty check, so the caches are trimmed even when there is
        // nothing to load.
        ImageCacheManager.getInstance().trimCaches();
        VideoCacheManager.getInstance().trimCaches();
        TadH5Manager.getInstance().trimCaches();
        if(TadUtil.isEmpty(loadList)) {
            return;
        }

        SLog.d("TadSplashExecutor", "try to load:" + loadList);
        ImageCacheManager.getInstance().loadResource(loadList);
        VideoCacheManager.getInstance().loadResource(loadList);
        TadH5Manager.getInstance().loadResource(loadList);
    }
}
