/*
 * Per-stock container for K-line fund flow values keyed by string, with a lock exposed for callers
 * to guard the map.
 */
package com.tencent.portfolio.graphics.indicator.fundflow.kline

import com.tencent.portfolio.common.data.TNumber

import java.util.HashMap
import java.util.concurrent.locks.ReentrantLock

class GKlineFundFlowData(val stockCode: String = "") {

    // K线资金流向指标数据
    val dataMap = HashMap<String, TNumber>()

    // 数据锁
    val mLock = ReentrantLock()
}
