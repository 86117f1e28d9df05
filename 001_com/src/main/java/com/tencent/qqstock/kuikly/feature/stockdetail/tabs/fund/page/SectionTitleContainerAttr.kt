/*
 * Lays out a section title row. Every style stretches the row across its parent, arranges the
 * children in a row and centres them on the cross axis; SectionTitleStyle then picks the padding,
 * height and background.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fund.page

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

/**
 * 标题容器 attr：
 * - WITH_INDICATOR: paddingLeft=15, paddingRight=12, paddingTop=12, paddingBottom=8
 * - SIMPLE:         height=35, paddingLeft=15, paddingRight=15, backgroundColor=contentLayer
 */
internal class SectionTitleContainerAttr(
    private val style: SectionTitleStyle,
    private val page: BaseFundTabPage,
) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.alignSelfStretch()
        attr.flexDirectionRow()
        attr.alignItemsCenter()
        when (style) {
            // WITH_INDICATOR sets no height, so the row is its content plus scaled padding of 12
            // on top and 8 below.
            SectionTitleStyle.WITH_INDICATOR -> {
                attr.paddingLeft(page.scaleForDensity(15f))
                attr.paddingRight(page.scaleForDensity(12f))
                attr.paddingTop(page.scaleForDensity(12f))
                attr.paddingBottom(page.scaleForDensity(8f))
            }
            // SIMPLE fixes the height at a scaled 35 with no vertical padding and paints the
            // theme's contentLayer colour. Other styles add nothing beyond the row setup.
            SectionTitleStyle.SIMPLE -> {
                attr.height(page.scaleForDensity(35f))
                attr.paddingLeft(page.scaleForDensity(15f))
                attr.paddingRight(page.scaleForDensity(15f))
                attr.backgroundColor(page.theme.contentLayer)
            }
            else -> Unit
        }
    }
}
