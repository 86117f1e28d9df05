package com.tencent.qqstock.kuikly.pages.news.normal

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

/**
 * Condition for the empty-state branch. It is re-evaluated by the condition directive that uses
 * it.
 */
internal class NormalPageViewBody5(private val pageView: NormalPageView) : Lambda<Boolean>(0), Function0<Boolean> {
    override fun invoke(): Boolean {
        // It is true only after loading has finished and the feed list is still empty, so the
        // empty state is not shown while loading.
        return pageView.loaded && pageView.feedsList.isEmpty()
    }
}
