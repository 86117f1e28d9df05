/*
 * Body of the vif branch. It creates a PageList inside the condition view and hands it to
 * BannerPageList for setup, so the list exists only while the condition holds.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.PageList

internal class BannerPageListCondition(
    private val view: FeedBannerView,
) : Function1<ConditionView, Unit> {
    override fun invoke(conditionView: ConditionView) {
        conditionView.PageList(BannerPageList(view))
    }
}
