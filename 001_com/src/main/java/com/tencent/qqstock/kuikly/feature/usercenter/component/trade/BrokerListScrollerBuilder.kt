/*
 * Sets the broker list scroller's attributes, then adds one BrokerItemRowBuilder per entry of
 * ctx.showBrokerList, passing each entry's position.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.component.trade

import com.tencent.kuikly.core.views.ScrollerView
import com.tencent.kuikly.core.views.a

internal class BrokerListScrollerBuilder(
    private val ctx: BrokerSelectActionSheetView,
) : (ScrollerView<*, *>) -> Unit {
    override fun invoke(scroller: ScrollerView<*, *>) {
        scroller.attr(BrokerListScrollerAttr(ctx))
        // A null list adds no rows.
        ctx.showBrokerList?.mapIndexed { index, model ->
            scroller.a(BrokerItemRowBuilder(index, ctx, model))
        }
    }
}
