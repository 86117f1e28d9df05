/*
 * Reports whether the page's loaded data holds a non-empty holder collection, for use as a
 * conditional view check.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.page

/**
 * QSStockDetailETFDepthTabPage — vif 条件检查器。
 * 条件：data.data?.holder?.isNotEmpty()
 */
internal class ETFDepthHasHolderCondition(
    private val page: QSStockDetailETFDepthTabPage
) : () -> Boolean {

    /**
     * The safe calls plus == true turn a null anywhere in the chain into false.
     */
    override fun invoke(): Boolean = page.data?.data?.holder?.isNotEmpty() == true
}
