/*
 * Gives stock-page callbacks default behaviour that only logs, plus a pageStart flag. onStart sets
 * the flag true and onStop sets it false, so subclasses can check whether the page is started
 * before acting. start marks the task itself beginning and does not touch the flag.
 */
package com.tencent.portfolio.stockdailytask

import com.tencent.foundation.utility.QLog
import com.tencent.portfolio.common.data.BaseStockData
import com.tencent.portfolio.stockdailytask.utils.BottomBtnType

abstract class AbstractStockPageCallback : IStockPageCallback {
    /**
     * True from construction, so before any onStart the page already counts as started.
     */
    protected var pageStart = true
    /**
     * 页面加载
     */
    override fun onPageLoad(visible: Boolean, stockData: BaseStockData?) {
        QLog.d("onPageLoad", "${javaClass.simpleName} visible：$visible stockData：$stockData")
    }

    /**
     * 底部功能点击
     * @return 任务完成结果回调给页面
     */
    open fun onBottomBtnClick(type: BottomBtnType): BottomClickResult? {
        QLog.d("onBottomBtnClick", "${javaClass.simpleName} type：$type")
        // Null means there is no result to hand back to the page; subclasses override this to
        // return one.
        return null
    }

    /**
     * 选择了某支股票
     */
    open fun onStockSelect(stockData: BaseStockData?) {
        QLog.d("onStockSelect", "${javaClass.simpleName} stockData：$stockData")
    }

    /**
     * 页面启动
     */
    open fun onStart() {
        pageStart = true
        QLog.d("StockTask", "${javaClass.simpleName}onStart")
    }

    /**
     * 页面停止
     */
    open fun onStop() {
        pageStart = false
        QLog.d("StockTask", "${javaClass.simpleName}onStop")
    }

    /**
     * 任务启动，可以开始自己的计时任务
     */
    open fun start() {
        QLog.d("StockTask", "${javaClass.simpleName}start")
    }
}
