/*
 * Builds a centred block on a DivView. It first applies NormalPageViewBody6Style to the div's
 * attributes, then appends an image child and a text child, each set up by its own class from the
 * same page.
 */
package com.tencent.qqstock.kuikly.pages.news.normal

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.feature.news.general.page.NormalPageView
import com.tencent.qqstock.kuikly.widget.basic.addImage
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class NormalPageViewBody6Content(private val pageView: NormalPageView) : (DivView) -> Unit {
    override fun invoke(it: DivView) {
                    it.attr(NormalPageViewBody6Style(pageView))
                    // The children are added in call order, so the image comes before the text.
                    it.addImage(init = NormalPageViewBody6Image(pageView))
                    it.addText(init = NormalPageViewBody6Text(pageView))
    }
}
