/*
 * Sets up a sticky recommendation view with RecommendStickyAttrInit, which applies no attributes,
 * so nothing changes.
 */
package com.tencent.qqstock.kuikly.pages.news.video

import com.tencent.qqstock.kuikly.pages.news.yaowen.RecommendStickyView

internal object RecommendStickyInit : Function1<RecommendStickyView, Unit> {
    override fun invoke(param: RecommendStickyView) {
        param.attr(RecommendStickyAttrInit)
    }
}
