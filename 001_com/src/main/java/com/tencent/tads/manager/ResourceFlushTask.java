/*
 * Flushes the shared AdCookieManager on whichever thread runs this task, keeping the flush off the
 * caller's thread.
 */
package com.tencent.tads.manager;

import com.tencent.adcore.service.AdCookieManager;

class ResourceFlushTask implements Runnable {

    final TadManager owner;

    ResourceFlushTask(TadManager owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        AdCookieManager.getInstance().flush();
    }

}
