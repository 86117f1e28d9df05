/*
 * View contract that adds the current tab index and that tab's request types.
 */
package com.tencent.portfolio.graphics.view

interface HBaseStockGraphView : IGraphViewComm {
    fun currentTabIndex(): Int

    /**
     * 当前tab页面，需要的一级请求。
     */
    fun getRequestTypes(): IntArray

}
