/*
 * Lays out the empty-state container with a 100-unit height scaled for screen density. It
 * stretches across its parent's cross axis and centers its child both ways.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

/**
 * UI: FenJiaDetailPage
 * - 功能: 空数据视图容器属性：高度 100，拉伸，内容居中
 * - 类型: View Attr
 */
internal class FenJiaDetailEmptyViewAttr(
    private val page: FenJiaDetailPage,
) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.height(page.scaleForDensity(100f))
        attr.alignSelfStretch()
        attr.justifyContentCenter()
        attr.alignItemsCenter()
    }
}
