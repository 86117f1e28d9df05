/*
 * A blank div whose only attribute, from SpacerAttr, is its height.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.kuikly.core.views.DivView

internal object Spacer : (DivView) -> Unit {
    override fun invoke(divView: DivView) {
        divView.attr(SpacerAttr)
    }
}
