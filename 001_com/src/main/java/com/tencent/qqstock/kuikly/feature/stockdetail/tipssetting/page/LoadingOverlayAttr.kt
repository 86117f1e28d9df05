/*
 * Styles a div as a layer over its parent: absolutely positioned with zero insets on every side,
 * with its children centered on both axes.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.page

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.theme.withAlpha

internal class LoadingOverlayAttr(
    private val page: QSStockTipsSettingPage
): (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        // 绝对定位铺满父容器的半透明遮罩

        attr.positionAbsolute()

        attr.left(0f)

        attr.right(0f)

        attr.top(0f)

        attr.bottom(0f)

        attr.justifyContentCenter()

        attr.alignItemsCenter()

        // The tint is taken from page.theme.background at the time this block runs, passed through
        // withAlpha with 0.5.
        attr.backgroundColor(withAlpha(this.page.theme.background, 0.5))
    }
}
