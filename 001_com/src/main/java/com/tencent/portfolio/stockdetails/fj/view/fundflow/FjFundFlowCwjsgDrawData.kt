/*
 * Mutable holder for the net subscription bar chart's item list and bar geometry; the touch layer
 * reads the list, bar width and gap to map a touch to a bar.
 */
package com.tencent.portfolio.stockdetails.fj.view.fundflow

import com.tencent.portfolio.stockdetails.fj.data.fundflow.CwjsgItem

/**
 * ETF 成交净申购图的绘图数据
 */
class FjFundFlowCwjsgDrawData {

    /**
     * cwjsg数据
     */
    var cwjsgList: List<CwjsgItem>? = null

    /**
     * 成交净申购柱宽度
     */
    var volumeWidth: Float = 0f

    /**
     * 成交净申购柱间隔
     */
    var volumeGap: Float = 0f

    /**
     * 边框大小
     */
    var borderWidth: Float = 0f

    constructor()
}
