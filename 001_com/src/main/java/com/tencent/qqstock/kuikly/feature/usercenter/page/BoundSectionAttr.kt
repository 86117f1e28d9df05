/*
 * Applies equal top and bottom margins to the bound-accounts section div, each computed by the
 * page's scaleIntLimitedGear5 from 12.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.page

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleIntLimitedGear5

/**
 * “全部可用账户”区域上下边距的属性 DSL。
 */
internal class BoundSectionAttr(private val page: BrokerAccountPage) : Function1<DivAttr, Unit> {
    override fun invoke(attr: DivAttr) {
        attr.marginBottom(page.scaleIntLimitedGear5(12))
        attr.marginTop(page.scaleIntLimitedGear5(12))
    }
}
