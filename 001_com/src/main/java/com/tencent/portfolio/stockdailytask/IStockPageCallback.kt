/*
 * Adds a destroy hook to the stock page load callback.
 */
package com.tencent.portfolio.stockdailytask

interface IStockPageCallback : OnPageLoadCallBack {
    fun onDestroy()
}
