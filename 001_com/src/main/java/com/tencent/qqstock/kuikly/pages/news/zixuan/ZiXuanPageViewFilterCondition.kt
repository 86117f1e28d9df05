/*
 * Body of the branch that ZiXuanPageViewLoginCondition gates on isLogin; it adds a single div
 * built by ZiXuanPageViewFilterView.
 */
package com.tencent.qqstock.kuikly.pages.news.zixuan

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.feature.news.optional.page.ZiXuanPageView

internal class ZiXuanPageViewFilterCondition(private val page: ZiXuanPageView) :
    Function1<ConditionView, Unit> {
    override fun invoke(conditionView: ConditionView) {
        conditionView.View(ZiXuanPageViewFilterView(page))
    }
}
