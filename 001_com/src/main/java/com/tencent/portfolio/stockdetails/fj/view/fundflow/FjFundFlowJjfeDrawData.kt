/*
 * Mutable holder for the inflow/outflow chart: graph type, per-bar step width, border size and the
 * item list, all defaulting to zero or null.
 */
package com.tencent.portfolio.stockdetails.fj.view.fundflow

import com.tencent.portfolio.stockdetails.fj.data.fundflow.JjfeItem

/**
 * ETF 流入流出图的绘图数据
 */
class FjFundFlowJjfeDrawData {

    /**
     * 图类型
     */
    var graphType: Int = 0

    /**
     * 流入流出柱的宽度
     */
    var stepX: Float = 0f

    /**
     * 边框大小
     */
    var borderWidth: Float = 0f

    /**
     * 流入流出图绘图数据
     */
    var dataList: List<JjfeItem>? = null

    constructor()
}
