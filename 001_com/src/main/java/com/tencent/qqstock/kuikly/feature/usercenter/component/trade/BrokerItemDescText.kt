/*
 * Configures the text view for a broker's main line by applying BrokerNameTextAttr with the model
 * and the sheet view; the text itself comes from that attribute class.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.component.trade

import com.tencent.kuikly.core.views.TextView
import com.tencent.qqstock.kuikly.feature.usercenter.component.trade.data.BrokerItemModel

/** 经纪商条目文案 TextView */
internal class BrokerItemDescText(
    private val brokerItemModel: BrokerItemModel,
    private val view: BrokerSelectActionSheetView,
) : (TextView) -> Unit {
    override fun invoke(textView: TextView) {
        textView.attr(BrokerNameTextAttr(brokerItemModel, view))
    }
}
