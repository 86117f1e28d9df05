/*
 * Builds the tappable icon container: padding first, then the click event, then one text child
 * styled as the icon. Because the click sits on the padded div, a tap anywhere inside it opens the
 * link.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hs

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class Lv2DetailLinkView(private val ctx: Lv2DelegateQueueCardView) : Function1<DivView, Unit> {

    override fun invoke(view: DivView) {

        view.attr(Lv2DetailLinkPaddingAttr(ctx))
        view.event(Lv2DetailLinkEvent(ctx))
        view.addText { Lv2DetailIconText(ctx).invoke(this) }

    }

}
