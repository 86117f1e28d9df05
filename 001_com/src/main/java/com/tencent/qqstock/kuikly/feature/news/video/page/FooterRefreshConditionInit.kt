/*
 * Fills the conditional footer branch with a single footer refresh view configured by
 * FooterRefreshInit.
 */
package com.tencent.qqstock.kuikly.feature.news.video.page

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.FooterRefresh

internal class FooterRefreshConditionInit(
    private val page: VideoPageView
) : (ConditionView) -> Unit {
    override fun invoke(it: ConditionView) {
        it.FooterRefresh(FooterRefreshInit(page))
    }
}
