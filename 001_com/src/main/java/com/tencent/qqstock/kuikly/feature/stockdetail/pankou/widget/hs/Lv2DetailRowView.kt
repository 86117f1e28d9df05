/*
 * Assembles the detail row with its children in this order: label, optional info icon, flexible
 * spacer, turnover text.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hs

import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class Lv2DetailRowView(private val ctx: Lv2DelegateQueueCardView) : Function1<DivView, Unit> {

    override fun invoke(view: DivView) {

        view.attr(Lv2DetailRowAttr(ctx))
        view.addText { Lv2DetailBuyText(ctx).invoke(this) }
        // 买盘时显示委托队列说明入口
        view.vif(Lv2DetailIsBuy(ctx), Lv2DetailLinkVif(ctx))
        // The spacer takes the remaining width, which pushes the turnover text to the right end
        // while the label and icon stay on the left.
        view.View(Lv2DetailFlexView)
        view.addText { Lv2DetailTurnoverText(ctx).invoke(this) }

    }

}
