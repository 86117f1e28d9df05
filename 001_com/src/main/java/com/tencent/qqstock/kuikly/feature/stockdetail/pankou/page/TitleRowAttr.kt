package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

/**
 * UI: FenJiaDetailPage
 * Navigation bar sections
 * - 功能: titleRow：高度 44 的行容器
 * - 类型: View Attr
 */
internal class TitleRowAttr(
    private val page: FenJiaDetailPage,
) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        // Row height is 44 design units after density scaling; children are laid out horizontally
        // and centred vertically.
        attr.height(page.scaleForDensity(44f))
        attr.alignSelfStretch()
        attr.flexDirectionRow()
        attr.alignItemsCenter()
    }
}
