/*
 * Attaches a fresh DividerAttr to the div, so the divider is sized by the component's scaling
 * helpers each time this builder runs.
 */
package com.tencent.qqstock.kuikly.pages.community.components

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.feature.community.component.SubjectHeaderComposeView

internal class DividerViewBuilder(
    private val component: SubjectHeaderComposeView,
) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(DividerAttr(component))
    }
}
