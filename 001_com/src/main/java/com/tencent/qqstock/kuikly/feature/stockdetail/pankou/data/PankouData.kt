/*
 * Holds one stock's order-book state: yesterday's close, three optional data sets, and
 * mCurrentIdx, which picks the shown view using the companion constants 0 to 3.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.data

// 盘口数据，包括买卖盘口，逐笔、分价成交
data class PankouData(
    // 昨收价
    var mYesterdayClosePrice: Double = 0.0,
    // 五档买卖
    var mWudangData: FiveRecordData? = null,
    // 大单
    var mBigDealData: BigDealData? = null,
    // 明细交易数据
    var mMxData: MingXiData? = null,
    // 当前显示的数据类型
    var mCurrentIdx: Int = 0
){
    companion object {
        // 当前显示的数据类型
        // 五档
        const val CURR_WU_DANG = 0
        // 明细
        const val CURR_MING_XI = 1
        // 大单
        const val CURR_DA_DAN = 2
        // 分价
        const val CURR_FENJIA = 3
    }
}
