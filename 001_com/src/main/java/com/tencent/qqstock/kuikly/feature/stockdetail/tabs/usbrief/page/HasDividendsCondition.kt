/*
 * Returns true only when briefData exists and its dividends list has at least one entry; a null or
 * empty list gives false.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.page

/**
 * 分红派息卡片显示条件
 */
internal class HasDividendsCondition(private val page: QSStockDetailUSBriefTabPage) : () -> Boolean {
    override fun invoke(): Boolean {
        return page.briefData?.dividends.isNullOrEmpty().not()
    }
}
