package com.tencent.qqstock.kuikly.pages.news.normal

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.shared.widget.image
import com.tencent.qqstock.kuikly.shared.widget.text

internal class DivViewBlock(
    private val view: NormalPageView,
) : (DivView) -> Unit {

    /**
     * The image is added before the text, so the icon sits above the failure message.
     */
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
