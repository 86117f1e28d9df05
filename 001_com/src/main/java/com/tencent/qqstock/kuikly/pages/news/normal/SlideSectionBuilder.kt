/*
 * Supplies the content shown when TabListContent's slide condition holds, which is a single
 * SlideSectionContainer built for the same page.
 */
package com.tencent.qqstock.kuikly.pages.news.normal

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.feature.news.general.page.NormalPageView

/**
* 轮播区条件视图
*/
internal class SlideSectionBuilder(private val page: NormalPageView) : (ConditionView) -> Unit {
    override fun invoke(condition: ConditionView) {
        condition.View(
            SlideSectionContainer(page)
        )
    }
}
