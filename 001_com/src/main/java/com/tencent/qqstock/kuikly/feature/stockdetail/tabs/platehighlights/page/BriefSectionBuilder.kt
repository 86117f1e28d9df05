/*
 * Configures a brief section view by passing a fresh BriefSectionAttrUpdate, bound to the same
 * page, to its attr call.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platehighlights.page

import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platehighlights.view.PlateBriefSectionView

/**
 * 文件用途：承接文本摘要。
 */
internal class BriefSectionBuilder(private val page: QSStockDetailPlateHighlightsTabPage) : (PlateBriefSectionView) -> Unit {
    override fun invoke(it: PlateBriefSectionView) {
        it.attr(BriefSectionAttrUpdate(page))
    }
}
