/*
 * Fills a ConditionView branch with one View built by NormalPageViewBody6Content, which centres an
 * image and a grey text notice using this page's sizes.
 */
package com.tencent.qqstock.kuikly.pages.news.normal

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.feature.news.general.page.NormalPageView

internal class NormalPageViewBody6(private val pageView: NormalPageView) : (ConditionView) -> Unit {
    override fun invoke(it: ConditionView) {
                    it.View(NormalPageViewBody6Content(pageView))
    }
}
