/*
 * Sets the left and bottom margins of the bound-accounts title container.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.page

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleIntForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleIntLimitedGear5

/**
 * “全部可用账户”区域标题容器的属性 DSL。
 */
internal class BoundTitleMarginAttr(private val page: BrokerAccountPage) : Function1<DivAttr, Unit> {
    override fun invoke(attr: DivAttr) {
        // The left margin uses scaleIntForDensity while the bottom margin uses
        // scaleIntLimitedGear5, so the two margins are scaled by different page helpers.
        attr.marginLeft(page.scaleIntForDensity(12))
        attr.marginBottom(page.scaleIntLimitedGear5(4))
    }
}
