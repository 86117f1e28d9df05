/*
 * Builds the spacer div by applying RelatedSpacerAttr, so its width is 12 scaled for density.
 */
package com.tencent.qqstock.kuikly.feature.news.flash.view

import com.tencent.kuikly.core.views.DivView

internal class RelatedSpacerInit(
    private val view: KuaiXunItemView,
) : (DivView) -> Unit {
    override operator fun invoke(divView: DivView) {
        divView.attr(RelatedSpacerAttr(view))
    }
}
