/*
 * Fills the middle column of a broker row. The text row, with its optional maintenance tag, is
 * always added first, and a second line follows only when ShowDescCondition holds.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.component.trade

import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.feature.usercenter.component.trade.data.BrokerItemModel

/** 经纪商条目中间区域：条目文案行（含维护中标识） + 描述或跳转文案 */
internal class BrokerItemRow(
    private val view: BrokerSelectActionSheetView,
    private val brokerItemModel: BrokerItemModel,
) : (DivView) -> Unit {
    override fun invoke(divView: DivView) {
        divView.attr(BrokerTextColumnAttr(view))

        divView.View(UnderMaintainRow(brokerItemModel, view))

        // The second line's text comes from JumpOrDescText, which picks the jump wording or the
        // model's desc.
        divView.vif(ShowDescCondition(brokerItemModel, view), JumpOrDescBlock(brokerItemModel, view))
    }
}
