/*
 * True only when level-2 price data exists but the display list has no rows; null data gives
 * false.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

/**
 * 是否有数据为空
 */
internal class HasNoDataCondition(
    private val page: FenJiaDetailPage
) : () -> Boolean {
    override fun invoke(): Boolean {
        return page.level2FenJiaData != null && page.fenjiaDisplayList.isEmpty()
    }
}
