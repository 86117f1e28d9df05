package com.tencent.qqstock.kuikly.feature.usercenter.page

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleIntLimitedGear5

/**
 * “全部可用账户”区域上下边距的属性 DSL。
 */
class BoundSectionAttr(private val page: BrokerAccountPage) : Function1<DivAttr, Unit> {
    /**
     * The top and bottom margins both use the same scaled value of 12.
     */
    override fun invoke(attr: DivAttr) {
        attr.marginBottom(scaleIntLimitedGear5(page, 12))
        attr.marginTop(scaleIntLimitedGear5(page, 12))
    }
}
