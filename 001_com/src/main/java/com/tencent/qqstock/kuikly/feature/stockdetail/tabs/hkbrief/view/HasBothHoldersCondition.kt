package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

/** Whether both holding-shareholder and distribution data are present */
internal class HasBothHoldersCondition(private val holder: HKBriefStockHolderView) : () -> Boolean {
    override fun invoke(): Boolean {
        // False if either data set is missing, which hides the segment tabs.
        return holder.hasCggd() && holder.hasGdfb()
    }
}
