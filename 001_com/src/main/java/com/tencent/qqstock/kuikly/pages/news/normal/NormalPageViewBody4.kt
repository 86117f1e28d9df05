/*
 * Fills a ConditionView branch with one View whose contents NormalPageViewBody4Content builds from
 * the same NormalPageView.
 */
package com.tencent.qqstock.kuikly.pages.news.normal

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.feature.news.general.page.NormalPageView

internal class NormalPageViewBody4(private val pageView: NormalPageView) : (ConditionView) -> Unit {
    override fun invoke(it: ConditionView) {
                    it.View(NormalPageViewBody4Content(pageView))
    }
}
