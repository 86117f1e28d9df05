/*
 * Stateless builder that applies FlexOneAttr to a DivView, so the view expands into the free space
 * of its container.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hk

import com.tencent.kuikly.core.views.DivView

internal object FlexOneView : Function1<DivView, Unit> {
    override fun invoke(t: DivView) {
        t.attr(FlexOneAttr)
    }
}
