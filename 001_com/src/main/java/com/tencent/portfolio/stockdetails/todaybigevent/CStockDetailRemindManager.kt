/*
 * Keeps one shared map from stock code to a long time value, filled once from a local file when
 * the enum instance is created. Each save updates the map and rewrites the whole map to that file.
 * Lookups return 0 for an empty, null or unknown code, so a missing entry looks the same as a
 * stored 0.
 */
package com.tencent.portfolio.stockdetails.todaybigevent

import android.text.TextUtils
import com.tencent.foundation.utility.QLog
import com.tencent.foundation.utility.TPFileSysUtil
import com.tencent.foundation.utility.TPPathUtil

enum class CStockDetailRemindManager {
    INSTANCE;

    var mHashMap: HashMap<String, Long> = HashMap()
    private val filePath: String
        get() = TPPathUtil.getFullPath("detailRemind.d", 8577914)

    init {
        readData()
    }

    fun getValue(stockCode: String?): Long {
        return if (TextUtils.isEmpty(stockCode)) {
            0
        } else {
            mHashMap[stockCode] ?: 0
        }
    }

    fun saveData(stockCode: String, time: Long) {
        if (TextUtils.isEmpty(stockCode)) {
            return
        }
        mHashMap[stockCode] = time
        TPFileSysUtil.writeObjectToFile(mHashMap, filePath)
    }

    private fun readData() {
        QLog.d(TAG, "手机号登录，读取本地数据")
        // When the read returns null, the initial empty map is kept.
        val map = TPFileSysUtil.readObjectFromFile(filePath) as HashMap<String, Long>?
        if (map != null) {
            this.mHashMap = map
        }
    }

    companion object {
        private const val TAG = "CStockDetailRemindManager"
        private const val FILE_PATH = "detailRemind.d"
    }
}
