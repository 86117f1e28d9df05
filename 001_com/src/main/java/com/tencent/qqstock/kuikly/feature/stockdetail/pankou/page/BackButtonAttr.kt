package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

/**
 * UI: FenJiaDetailPage
 * Navigation bar sections
 * @property page FenJiaDetailPage 实例
 * - 功能: backButton：44x44，可点击返回区域
 * - 类型: View Attr
 */
internal class BackButtonAttr(
    private val page: FenJiaDetailPage,
) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        // Both sides use the same scaled 44, keeping the tap area square and matching the title
        // row height, so the button fills the row vertically.
        attr.width(page.scaleForDensity(44f))
        attr.height(page.scaleForDensity(44f))
        attr.justifyContentCenter()
        attr.alignItemsCenter()
    }
}
