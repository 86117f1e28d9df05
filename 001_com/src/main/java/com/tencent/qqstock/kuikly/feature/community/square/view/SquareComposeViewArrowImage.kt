/*
 * Image builder that takes the arrow's size and source from SquareComposeViewArrowImageAttr,
 * passing along the same view.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.views.ImageView

internal class SquareComposeViewArrowImage(
    private val view: SquareComposeView
) : (ImageView) -> Unit {
    override fun invoke(image: ImageView) {
        image.attr(SquareComposeViewArrowImageAttr(view))
    }
}
