/*
 * Singleton enum that keeps one ShyPageBean in a single file as a serialized object. getCacheData
 * reads it on the caller's thread, and readCacheData does the same read on Dispatchers.IO. When
 * the file is absent or holds something else, both return a new bean with pShowNav and pDebug set.
 */
package com.tencent.portfolio.shdynamic.develop

import com.tencent.foundation.utility.QLog
import com.tencent.foundation.utility.TPFileSysUtil
import com.tencent.foundation.utility.TPPathUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

enum class ShyDevelopCacheManager {
    INSTANCE;

    fun getCacheData(): ShyPageBean {
        //需要序列化
        val cacheData = TPFileSysUtil.readObjectFromFile(cachePath()) as? ShyPageBean
        return cacheData ?: ShyPageBean().apply {
            pShowNav = true
            pDebug = true
        }
    }

    fun saveCache(webPageBean: ShyPageBean): Boolean {
        TPFileSysUtil.writeObjectToFile(webPageBean, cachePath())
        return true
    }

    private fun cachePath(): String {
        // Reads and writes both use this one path, so they always address the same file.
        return TPPathUtil.getFullPath("shyDevelop.txt", 8577914)
    }

    /**
     * 在IO线程读取缓存
     */
    suspend fun readCacheData(): ShyPageBean {
        QLog.d("SHYDevelopCacheManager", "readCacheData 1"+getThreadID())
        // withContext suspends the caller until the IO-pool read finishes, and the lambda's last
        // expression becomes the result. The logs numbered 1, 2 and 3 record the thread name
        // before, inside and after the switch.
        val result = withContext(Dispatchers.IO) {
            //需要序列化
            QLog.d("SHYDevelopCacheManager", "readCacheData 2"+getThreadID())
            val cacheData = TPFileSysUtil.readObjectFromFile(cachePath()) as? ShyPageBean
            cacheData ?: ShyPageBean().apply {
                pShowNav = true
                pDebug = true
            }
        }

        QLog.d("SHYDevelopCacheManager", "readCacheData 3"+getThreadID())
        return result
    }

    fun getThreadID(): String {
        return "线程名称"+Thread.currentThread().name;
    }
}
