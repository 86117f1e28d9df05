/*
 * Lays out the summary block as a vertical column, offset from its parent's left and top edges by
 * margins scaled through scaleForDensity.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

/**
 * Level1 摘要区 · 纵向列容器属性
 */
internal class Level1SummaryColumnAttr(val page: FenJiaDaDanPage) : Function1<DivAttr, Unit> {
    override fun invoke(attr: DivAttr) {
        attr.flexDirectionColumn()
        attr.marginLeft(page.scaleForDensity(32f))
        attr.marginTop(page.scaleForDensity(20f))
    }
}
