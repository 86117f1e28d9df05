/*
 * Builds the block: centered layout first, then an image child, then a text child, which keeps the
 * image ahead of the text.
 */
package com.tencent.qqstock.kuikly.feature.news.general.page

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addImage
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class DivViewConfig(
    private val ctx: NormalPageView
) : Function1<DivView, Unit> {


    override fun invoke(it: DivView) {
        it.attr(CenteredDivAttrConfig(ctx))
        it.addImage(ImageViewConfig(ctx))
        // addText takes a receiver lambda, so the config is invoked on this, unlike addImage,
        // which takes it directly.
        it.addText {
            TextViewConfig(ctx).invoke(this)
        }
    }
}
