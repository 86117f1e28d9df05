/*
 * Configures the inner fund ranking header with a density-scaled 36 height, column count and sort
 * columns taken from the page, and 15 side insets that match InnerRowAttr.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fund.page

import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.widget.ranklist.QSRankListHeaderAttr

internal class InnerRankHeaderAttr(private val page: BaseFundTabPage) : (QSRankListHeaderAttr) -> Unit {
    override fun invoke(attr: QSRankListHeaderAttr) {
        attr.height(page.scaleForDensity(36f))
        attr.alignSelfStretch()
        // Every InnerRowAttr row receives the same innerSyncState under the same condition.
        if (page.innerScrollEnabled) {
            attr.syncScrollState = page.innerSyncState
        }
        attr.oneScreenColumnCount = page.innerOneScreenColumnCount
        attr.sortColumns.addAll(page.buildInnerHeaderColumns())
        attr.edgeInsetsLeft = 15f
        attr.edgeInsetsRight = 15f
        // When the page disables inner scrolling, horizontal scrolling is switched off outright.
        if (!page.innerScrollEnabled) {
            attr.scrollEnable = false
        }
        // Bounce is enabled only on iOS.
        attr.bouncesEnable = page.pageData.isIOS()
    }
}
