/*
 * Styles the secondary line of a broker row by applying JumpOrDescTextAttr, which chooses between
 * the fixed jump wording and the model's desc.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.component.trade

import com.tencent.kuikly.core.views.TextView
import com.tencent.qqstock.kuikly.feature.usercenter.component.trade.data.BrokerItemModel

/** 跳转/描述文案 TextView */
internal class JumpOrDescText(
    private val brokerItemModel: BrokerItemModel,
    private val view: BrokerSelectActionSheetView,
) : (TextView) -> Unit {
    override fun invoke(textView: TextView) {
        textView.attr(JumpOrDescTextAttr(brokerItemModel, view))
    }
}
