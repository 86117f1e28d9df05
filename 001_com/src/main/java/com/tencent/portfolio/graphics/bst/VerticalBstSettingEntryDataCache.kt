/*
 * Holds one app-wide, mutable copy of a validity flag, a tap rectangle and stock data, which
 * callers read and write directly.
 */
package com.tencent.portfolio.graphics.bst

import android.graphics.RectF

import com.tencent.portfolio.common.data.BaseStockData

object VerticalBstSettingEntryDataCache {

    /** 是否可用标志位 */
    @JvmField
    var dataValid = false

    /** 点击区域 */
    @JvmField
    var mRectf = RectF()

    /** 股票数据 */
    @JvmField
    var baseStockData: BaseStockData? = null
}
