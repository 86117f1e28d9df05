/*
 * Stateless singleton that turns a div into a spacer by applying the shared Lv2DetailFlexAttr.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hs

import com.tencent.kuikly.core.views.DivView

internal object Lv2DetailFlexView : Function1<DivView, Unit> {

    override fun invoke(view: DivView) {

        view.attr(Lv2DetailFlexAttr)

    }

}
