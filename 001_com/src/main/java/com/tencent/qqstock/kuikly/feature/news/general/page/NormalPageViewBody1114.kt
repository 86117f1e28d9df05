/*
 * Adds a FooterRefresh to the condition view as the list's bottom loading footer, with all of its
 * setup done by NormalPageViewBody11141.
 */
package com.tencent.qqstock.kuikly.feature.news.general.page

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.FooterRefresh

/**
 * 底部加载中
 */
internal class NormalPageViewBody1114(
    private val page: NormalPageView
) : Function1<ConditionView, Unit> {
    override operator fun invoke(vif: ConditionView) {
        vif.FooterRefresh(
            NormalPageViewBody11141(page),
        )
    }
}
