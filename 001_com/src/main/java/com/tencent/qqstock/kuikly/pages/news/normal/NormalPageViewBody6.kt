package com.tencent.qqstock.kuikly.pages.news.normal

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.View
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

/**
 * Child builder for the empty-state branch. It wraps NormalPageViewBody6Content in one View.
 */
internal class NormalPageViewBody6(private val pageView: NormalPageView) : Lambda<Unit>(1), Function1<ConditionView, Unit> {
    override fun invoke(it: ConditionView) {
                    it.View(NormalPageViewBody6Content(pageView))
    }
}
