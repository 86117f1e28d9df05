/*
 * Supplies the content of the conditional block under a broker's name: a single text view
 * configured by JumpOrDescText, added only when the enclosing vif condition holds.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.component.trade

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.qqstock.kuikly.feature.usercenter.component.trade.data.BrokerItemModel
import com.tencent.qqstock.kuikly.widget.basic.addText

/** 跳转/描述 vif 块内容 */
internal class JumpOrDescBlock(
    private val brokerItemModel: BrokerItemModel,
    private val view: BrokerSelectActionSheetView,
) : (ConditionView) -> Unit {
    override fun invoke(vif: ConditionView) {
        vif.addText(init = JumpOrDescText(brokerItemModel, view))
    }
}
