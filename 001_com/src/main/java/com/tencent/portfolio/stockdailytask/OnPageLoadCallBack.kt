/*
 * Callback for stock page loads, with visibility and stock data.
 */
package com.tencent.portfolio.stockdailytask

import com.tencent.portfolio.common.data.BaseStockData

// 股票界面加载的状态管理
interface OnPageLoadCallBack {

    fun onPageLoad(visible: Boolean, stockData: BaseStockData?)

}
