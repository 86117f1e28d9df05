/*
 * Returns true unless stockCode starts with "uk" in any letter case, so "UKabc" and "ukabc" both
 * give false.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.page

internal class NotUkStockCondition(private val page: QSStockDetailUSBriefTabPage) : () -> Boolean {
    override fun invoke(): Boolean {
        return !page.stockCode.startsWith("uk", ignoreCase = true)
    }
}
