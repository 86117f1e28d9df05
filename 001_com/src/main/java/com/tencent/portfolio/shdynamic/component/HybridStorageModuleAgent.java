/*
 * Implements the storage component's cache operations over both key-value databases. clearCache
 * wipes the Hybrid and Hippy databases and resets their singletons. getCacheSize sums their
 * database file sizes in bytes, counting a manager with no open database as 0.
 */
package com.tencent.portfolio.shdynamic.component;

import com.example.libinterfacemodule.modules.storage.HybridStorageCompont;
import com.tencent.portfolio.shdynamic.storage.HippyKeyValueDBManager;
import com.tencent.portfolio.shdynamic.storage.HybridKeyValueDBManager;

/**
 * @Description: 清理hippy缓存
 **/
public class HybridStorageModuleAgent implements HybridStorageCompont{
    @Override
    public void init() {

    }

    @Override
    public void clearCache() {
        HybridKeyValueDBManager.getInstance().clearDatabase();
        HippyKeyValueDBManager.getInstance().clearDatabase();
    }

    @Override
    public long getCacheSize() {
        long total = 0;

        total += HybridKeyValueDBManager.getInstance().getDatabaseSize();
        total += HippyKeyValueDBManager.getInstance().getDatabaseSize();

        return total;
    }
}
