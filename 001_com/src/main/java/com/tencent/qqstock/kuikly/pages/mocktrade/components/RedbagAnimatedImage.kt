/*
 * Image child of the animated content; every setting it has comes from RedbagAnimatedImageAttr for
 * the same redbag.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.views.ImageView

internal class RedbagAnimatedImage(private val redbag: Redbag) : (ImageView) -> Unit {
    override fun invoke(image: ImageView) {
        image.attr(RedbagAnimatedImageAttr(redbag))
    }
}
