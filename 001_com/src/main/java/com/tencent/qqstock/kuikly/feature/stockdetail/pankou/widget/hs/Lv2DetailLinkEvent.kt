/*
 * Attaches a click listener to the icon container, using a new Lv2DetailLinkClick bound to the
 * card context.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hs

import com.tencent.kuikly.core.views.DivEvent

internal class Lv2DetailLinkEvent(private val ctx: Lv2DelegateQueueCardView) : Function1<DivEvent, Unit> {

    override fun invoke(event: DivEvent) {

        event.click(Lv2DetailLinkClick(ctx))

    }

}
