/*
 * Image builder for the tip row's leading icon; size, margin and source come from
 * SquareComposeViewIconImageAttr.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.views.ImageView

internal class SquareComposeViewIconImage(
    private val view: SquareComposeView
) : (ImageView) -> Unit {
    override fun invoke(image: ImageView) {
        image.attr(SquareComposeViewIconImageAttr(view))
    }
}
