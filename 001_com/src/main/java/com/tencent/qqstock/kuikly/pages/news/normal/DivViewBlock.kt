/*
 * Fills a div in a fixed order: the centring attributes first, then an image child, then a text
 * child. The image is added before the text. Each block gets the same page view to read its values
 * from.
 */
package com.tencent.qqstock.kuikly.pages.news.normal

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addImage
import com.tencent.qqstock.kuikly.widget.basic.addText
import com.tencent.qqstock.kuikly.feature.news.general.page.NormalPageView
import com.tencent.qqstock.kuikly.feature.news.course.page.ImageViewBlock
import com.tencent.qqstock.kuikly.shared.widget.image

internal class DivViewBlock(
    private val view: NormalPageView,
) : (DivView) -> Unit {

    override fun invoke(div: DivView) {
        div.attr(
            CenteredDivAttrBlock(view)
        )
        div.image(
            ImageViewBlock(view)
        )
        div.text(
            TextViewBlock(view)
        )
    }
}
