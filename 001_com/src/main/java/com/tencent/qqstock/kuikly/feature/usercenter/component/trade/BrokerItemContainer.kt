/*
 * Assembles one clickable broker row. It styles the row, binds a click event to the given model,
 * then adds the logo, the text column and the arrow as children.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.component.trade

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.feature.usercenter.component.trade.data.BrokerItemModel
import com.tencent.qqstock.kuikly.widget.basic.addImage

/** 可点击的经纪商条目：左侧图标 + 中间文案区域 + 右侧箭头 */
internal class BrokerItemContainer(
    private val view: BrokerSelectActionSheetView,
    private val brokerItemModel: BrokerItemModel,
) : (DivView) -> Unit {
    override fun invoke(divView: DivView) {
        divView.attr(BrokerRowAttr(view))
        divView.event(BrokerRowClickEvent(view, brokerItemModel))

        // Children are appended in the order logo, text column, arrow, so reordering these calls
        // reorders the row's content.
        divView.addImage(BrokerLogoImage(view, brokerItemModel))

        divView.View(BrokerItemRow(view, brokerItemModel))

        divView.addImage(ArrowImage(view))
    }
}
