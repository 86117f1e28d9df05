package com.tencent.qqstock.kuikly.pages.news.normal

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.View
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

/**
 * Child builder for a condition branch. It puts one View into the ConditionView and fills it with
 * NormalPageViewBody4Content for the same page.
 */
internal class NormalPageViewBody4(private val pageView: NormalPageView) : Lambda<Unit>(1), Function1<ConditionView, Unit> {
    override fun invoke(it: ConditionView) {
                    // The same pageView is passed on so the content can read page state and scale
                    // sizes.
                    it.View(NormalPageViewBody4Content(pageView))
    }
}
