/*
 * Component interface for the stock detail page: it reads and replaces the current data, sets the
 * loading state and tab position, and reads a stock's last price timestamp. It also requests risk
 * index data, whose result arrives through IGetRiskIndexDelegate.
 */
package com.example.libinterfacemodule.modules.stockdetail

import com.example.libinterfacemodule.IComponent

interface StockDetailComponent : IComponent {

    /**
     * 获取当前详情数据
     */
    fun getCurrentData(): Any?

    /**
     * 行情风险信息
     */
    fun requestRiskIndex(type: Int, delegate: IGetRiskIndexDelegate?): Int

    /**
     * 个股详情并发请求
     */
    fun setData(data: Any?)

    /**
     * 获取股票最后的实时价格更新时间
     * */
    fun getPriceTimestamp(stockCode: String?): Long

    /**
     * 详情页面Loading状态
     * */
    fun setLoading(isLoading: Boolean)

    /**
     * 设置tab位置
     * @param tabIndex tab位置
     * */
    fun setTabIndex(tabIndex: Int)

    interface IGetRiskIndexDelegate {
        fun onRiskIndex(cnyRiseRate: Int, cnyFallRate: Int, hkdRiseRate: Boolean)
        fun onRiskError(msg: Any?)
    }
}
