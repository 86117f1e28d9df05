/*
 * Applies DividerAttr to a divider, passing the same view for theme and density.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.views.DivView

class DividerView(private val view: SubjectComposeView) : (DivView) -> Unit {
    override fun invoke(divider: DivView) {
        divider.attr(DividerAttr(view))
    }
}
