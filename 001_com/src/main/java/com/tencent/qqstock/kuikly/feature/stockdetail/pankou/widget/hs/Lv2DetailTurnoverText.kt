/*
 * Styles the trailing turnover text view by applying a Lv2DetailTurnoverTextAttr built from the
 * card context.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hs

import com.tencent.kuikly.core.views.TextView

internal class Lv2DetailTurnoverText(private val ctx: Lv2DelegateQueueCardView) : Function1<TextView, Unit> {

    override fun invoke(view: TextView) {

        view.attr(Lv2DetailTurnoverTextAttr(ctx))

    }

}
