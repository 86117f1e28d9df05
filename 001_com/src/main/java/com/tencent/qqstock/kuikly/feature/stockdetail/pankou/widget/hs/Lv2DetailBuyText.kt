/*
 * Styles the row's leading label text view by applying a Lv2DetailBuyTextAttr built on the same
 * card context.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hs

import com.tencent.kuikly.core.views.TextView

internal class Lv2DetailBuyText(private val ctx: Lv2DelegateQueueCardView) : Function1<TextView, Unit> {

    override fun invoke(view: TextView) {

        view.attr(Lv2DetailBuyTextAttr(ctx))

    }

}
