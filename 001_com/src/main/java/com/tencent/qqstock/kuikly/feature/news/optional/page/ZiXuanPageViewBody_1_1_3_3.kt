/*
 * Builds the logged-in branch as a single View. Its label, icon and click handling come from
 * ZiXuanPageViewBody_1_1_3_3_1.
 */
package com.tencent.qqstock.kuikly.feature.news.optional.page

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.View

internal class ZiXuanPageViewBody_1_1_3_3(
    private val view: ZiXuanPageView
) : (ConditionView) -> Unit {
    override fun invoke(it: ConditionView) {
        // 选择类型
        it.View(ZiXuanPageViewBody_1_1_3_3_1(view))
    }
}
