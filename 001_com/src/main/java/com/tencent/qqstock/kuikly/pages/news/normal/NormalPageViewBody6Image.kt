package com.tencent.qqstock.kuikly.pages.news.normal

import com.tencent.kuikly.core.views.ImageView
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

/**
 * Image builder that only applies NormalPageViewBody6ImageAttr.
 */
internal class NormalPageViewBody6Image(private val pageView: NormalPageView) : Lambda<Unit>(1), Function1<ImageView, Unit> {
    override fun invoke(it: ImageView) {
        it.attr(NormalPageViewBody6ImageAttr(pageView))
    }
}
