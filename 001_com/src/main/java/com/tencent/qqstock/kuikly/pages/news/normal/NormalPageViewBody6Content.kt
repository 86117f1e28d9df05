package com.tencent.qqstock.kuikly.pages.news.normal

import com.tencent.kuikly.core.views.DivView
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

/**
 * Body of the empty-state container. Children are added in order, so the image appears above the
 * text.
 */
internal class NormalPageViewBody6Content(private val pageView: NormalPageView) : Lambda<Unit>(1), Function1<DivView, Unit> {
    override fun invoke(it: DivView) {
                    // The style is set first, so centring and the top margin apply to both
                    // children.
                    it.attr(NormalPageViewBody6Style(pageView))
                    com.tencent.qqstock.kuikly.widget.basic.addImage(NormalPageViewBody6Image(pageView))
                    com.tencent.qqstock.kuikly.widget.basic.addText(NormalPageViewBody6Text(pageView))
    }
}
