package com.tencent.qqstock.kuikly.pages.news.normal

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

/**
 * Attributes for the top-list container.
 */
internal class NormalPageViewBody8Attr(private val pageView: NormalPageView) : Lambda<Unit>(1), Function1<DivAttr, Unit> {
    override fun invoke(it: DivAttr) {
            // A single call applies the scaled 15f margin to all four sides.
            it.margin(pageView.scaleForDensity(15f))
    }
}
