/*
 * Fills the conditional branch that appears when comments exist with a page list, and passes its
 * setup to BannerPageList with the same banner view.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.PageList
import com.tencent.qqstock.kuikly.feature.community.square.view.FeedBannerView
import com.tencent.qqstock.kuikly.feature.community.square.view.BannerPageList

class BannerCommentList(private val view: FeedBannerView) : (ConditionView) -> Unit {

    override fun invoke(vif: ConditionView) {
        vif.PageList(BannerPageList(view))
    }
}
