/*
 * Stretches across the parent's cross axis through alignSelfStretch and pads 14 below and 15 left
 * and right, each value passed through page.scaleForDensity; no top padding is set.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

/**
 * 档 2 行：横向排列、垂直居中，背景色取主题 `contentLayer`。
 */
internal class FenjiaLevel2RowStyle(
    private val page: FenJiaDaDanPage,
) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.alignSelfStretch()
        attr.flexDirectionRow()
        attr.alignItemsCenter()
        attr.paddingBottom(page.scaleForDensity(14f))
        attr.paddingLeft(page.scaleForDensity(15f))
        attr.paddingRight(page.scaleForDensity(15f))
        attr.backgroundColor(page.theme.contentLayer)
    }
}
