/*
 * Sets the first header label from the holder view's selected tab.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5

internal class TabTitleTextAttr(private val ctx: HKBriefStockHolderView):(TextAttr)->Unit{
    override fun invoke(attr: TextAttr) {

        // Index 0 shows 股东名称; any other index shows 持股机构.
        attr.text(if (ctx.selectedTabIndex == 0) "股东名称" else "持股机构")
        attr.fontSize(ctx.scaleLimitedGear5(13f))
        attr.color(ctx.theme.lightGray)
        // Flex 2 matches NameTextAttr, so the title spans the name column.
        attr.flex_2(2f)
    }
}
