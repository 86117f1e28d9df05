package com.tencent.qqstock.kuikly.pages.news.normal

import com.tencent.kuikly.core.views.TextView
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

/**
 * Text builder that only applies NormalPageViewBody6TextAttr.
 */
internal class NormalPageViewBody6Text(private val pageView: NormalPageView) : Lambda<Unit>(1), Function1<TextView, Unit> {
    override fun invoke(it: TextView) {
        it.attr(NormalPageViewBody6TextAttr(pageView))
    }
}
