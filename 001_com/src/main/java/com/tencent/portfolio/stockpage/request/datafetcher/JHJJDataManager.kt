/*
 * Keeps per-stock JHJJ models in the in-memory CacheMemory store and decides whether a fresh JHJJ
 * request is needed. saveData, getData and removeData share one key scheme, so canRequestData
 * reads whatever saveData last stored. canRequestData checks the setting switch first and then the
 * cached model. It answers true when nothing is cached, when the model reports itself in or before
 * its window, or when the minute date is later than the cached date.
 */
package com.tencent.portfolio.stockpage.request.datafetcher

import com.example.libinterfacemodule.MDMG
import com.example.libinterfacemodule.modules.setting.SettingComponent
import com.tencent.foundation.utility.QLog
import com.tencent.portfolio.cache.CacheMemory
import com.tencent.portfolio.common.data.BaseStockData
import com.tencent.portfolio.common.data.TTime
import com.tencent.portfolio.stockpage.data.StockJHJJDataJsonModel
import com.tencent.portfolio.stockpage.data.StockMinuteData

/**
 * 集合竞价运行时控制类
 */
object JHJJDataManager {
    /**
     * Cache key prefix: stock code X1 is stored under "JHJJCacheX1".
     */
    const val PRE = "JHJJCache"
    const val TAG = "JHJJDataManager"


    fun saveData(stockCode: String, data: StockJHJJDataJsonModel) {
        QLog.d(TAG, "缓存数据:$stockCode")
        CacheMemory.getInstance().put(PRE + stockCode, data)
    }

    fun getData(stockCode: String): StockJHJJDataJsonModel? {
        QLog.d(TAG, "读取数据:$stockCode")
        // The nullable cast yields null when nothing is cached, but a value of another type stored
        // under the same key would throw ClassCastException.
        return CacheMemory.getInstance().get(PRE + stockCode) as StockJHJJDataJsonModel?
    }

    fun removeData(stockCode: String) {
        QLog.d(TAG, "删除数据:$stockCode")
        CacheMemory.getInstance().remove(PRE + stockCode)
    }


    fun canRequestData(stockData: BaseStockData, minuteData: StockMinuteData): Boolean {
        //开关未开启，不需要请求数据
        if (!MDMG.getComponent(SettingComponent::class.java).canShowJHJJ(stockData)) {
            QLog.d(TAG, "开关未开，不需要请求数据")
            return false
        }
        try {
            val stockCode = stockData.stockCodeStr
            val jhjjData = getData(stockCode)
            // 无缓存数据,请求数据
            if (jhjjData == null) {
                QLog.d(TAG, "无cache，需要请求数据")
                return true
            }
            //竞价中或竞价前，请求数据
            if (jhjjData.isJHJJingOrBeforOrWating()) {
                QLog.d(TAG, "集合竞价前或中，需要请求数据")
                return true
            }

            // 当前分时时间
            var minuteDay: TTime? = null
            // minuteDay is set only when realtimeLongHS is present; if it stays null, the
            // comparison below throws and the catch turns the result into false.
            if (minuteData.mRealtimeData?.realtimeLongHS != null) {
                minuteDay = minuteData.minuteData.date
            }
            //集合竞价日期
            val jhjjDay = TTime.stringToDate(jhjjData.date, 70)
            //分时时间大于集合竞价 则请求后台
            if (minuteDay?.compareTTimeByDay(jhjjDay)!! > 0) {
                QLog.d(TAG, "分时时间大于集合竞价时间，需要请求数据")
                return true
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        QLog.d(TAG, "条件不满足，不需要请求数据")
        return false
    }
}
