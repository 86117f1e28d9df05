/*
 * Applies no attributes, so the sticky recommendation view's attributes stay as they were.
 */
package com.tencent.qqstock.kuikly.pages.news.video

import com.tencent.qqstock.kuikly.pages.news.yaowen.RecommendStickyViewAttr

internal object RecommendStickyAttrInit : Function1<RecommendStickyViewAttr, Unit> {
    override fun invoke(param: RecommendStickyViewAttr) {
    }
}
