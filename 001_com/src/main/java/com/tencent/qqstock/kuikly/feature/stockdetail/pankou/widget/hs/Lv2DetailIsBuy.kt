/*
 * Supplies the condition for the row's vif, reading isBuy from the card's attr each time it is
 * invoked.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hs

internal class Lv2DetailIsBuy(private val ctx: Lv2DelegateQueueCardView) : Function0<Boolean> {

    override fun invoke(): Boolean {

        return ctx.attr.isBuy

    }

}
