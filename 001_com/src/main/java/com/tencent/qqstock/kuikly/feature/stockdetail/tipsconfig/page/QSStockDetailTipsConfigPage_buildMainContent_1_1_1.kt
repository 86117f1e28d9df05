/*
 * Scroller attributes: the scroller grows into free space and paints the page theme's background
 * colour, which is read from the page each time the block runs.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipsconfig.page

import com.tencent.kuikly.core.views.ScrollerAttr

internal class QSStockDetailTipsConfigPage_buildMainContent_1_1_1(private val page: QSStockDetailTipsConfigPage) : Function1<ScrollerAttr, Unit> {
    override fun invoke(p1: ScrollerAttr) {
        p1.flex(1F)
        p1.backgroundColor(page.theme.background)
    }
}
