/*
 * Keeps an in-memory map from app name to bind URL. The map is seeded from a serialized file the
 * first time the object is used and written back only when saveCache runs, so edits stay in memory
 * until then.
 */
package com.tencent.portfolio.shdynamic.develop

import com.tencent.foundation.utility.TPFileSysUtil
import com.tencent.foundation.utility.TPPathUtil

import java.util.HashMap

object HippyDynamicBindUtils {
    var bindList = HashMap<String, String>()
    init {
        val temp = TPFileSysUtil.readObjectFromFile(cachePath())
        // If the file is missing or holds a different type, the cast gives null and the empty map
        // stays in place.
        val cached = temp as? HashMap<String, String>
        if (cached != null) {
            bindList = cached
        }
    }

    fun addBind(appName: String, bindUrl: String) {
        bindList[appName] = bindUrl
    }

    fun removeBind(appName: String) {
        bindList.remove(appName)
    }

    fun clearBind() {
        bindList.clear()
    }

    fun getBindUrl(appName: String): String? {
        return bindList[appName]
    }

    fun getSize() = bindList.size

    fun saveCache(): Boolean {
        TPFileSysUtil.writeObjectToFile(bindList, cachePath())

        return true
    }

    private fun cachePath(): String =
        TPPathUtil.getFullPath("hippyDevelopCache", 8577914)
}
