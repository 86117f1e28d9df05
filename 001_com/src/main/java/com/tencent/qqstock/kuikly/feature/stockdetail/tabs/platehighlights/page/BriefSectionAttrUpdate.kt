/*
 * Copies the page's current brief text onto a brief section attr. BriefSectionBuilder passes a new
 * instance to the view's attr call each time it configures the view.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platehighlights.page

import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platehighlights.view.PlateBriefSectionAttr

/**
 * 文件用途：承接文本摘要。
 */
internal class BriefSectionAttrUpdate(private val page: QSStockDetailPlateHighlightsTabPage) : (PlateBriefSectionAttr) -> Unit {
    override fun invoke(it: PlateBriefSectionAttr) {
        it.briefText = page.briefText
    }
}
