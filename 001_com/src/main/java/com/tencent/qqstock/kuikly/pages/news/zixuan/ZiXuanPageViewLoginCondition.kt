/*
 * Populates a condition branch: it always adds the news-type selector group, then a vif whose
 * filter control is built only while ZiXuanPageViewIsLoginCondition returns true, so logged-out
 * users see just the selector.
 */
package com.tencent.qqstock.kuikly.pages.news.zixuan

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.directives.vif
import com.tencent.qqstock.kuikly.widget.selector.CommonSelectGroup
import com.tencent.qqstock.kuikly.feature.news.optional.page.ZiXuanPageView

internal class ZiXuanPageViewLoginCondition(private val page: ZiXuanPageView) :
    Function1<ConditionView, Unit> {
    override fun invoke(conditionView: ConditionView) {
        conditionView.CommonSelectGroup(ZiXuanPageViewNewsTypeSelectGroup(page))
        conditionView.vif(
            ZiXuanPageViewIsLoginCondition(page),
            ZiXuanPageViewFilterCondition(page)
        )
    }
}
