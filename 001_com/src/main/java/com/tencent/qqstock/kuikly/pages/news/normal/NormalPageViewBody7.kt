package com.tencent.qqstock.kuikly.pages.news.normal

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

/**
 * Condition for the top-list branch.
 */
internal class NormalPageViewBody7(private val pageView: NormalPageView) : Lambda<Boolean>(0), Function0<Boolean> {
    override fun invoke(): Boolean {
        // It is true when topList has at least one item, so an empty list shows nothing for this
        // branch.
        return pageView.topList.size > 0
    }
}
