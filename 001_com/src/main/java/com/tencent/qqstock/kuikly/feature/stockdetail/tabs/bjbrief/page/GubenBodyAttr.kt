package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.bjbrief.page

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.dp

internal class GubenBodyAttr(private val page: QSStockDetailBJBriefTabPage) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        with(attr) {
            flexDirectionColumn()
            // Makes this box the reference for absolutely positioned children, as GubenArrowAttr
            // positions itself absolutely.
            positionRelative()
            paddingLeft(page.dp(20f))
            paddingRight(page.dp(20f))
            paddingBottom(page.dp(10f))
        }
    }
}
