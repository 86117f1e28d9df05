/*
 * Loop body for the comment list: vforIndex passes each item here and one BannerCommentRow is
 * added for it. The item is cast to BannerCommentBean, so the source must yield only those beans,
 * and index and count are not used.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.directives.LoopDirectivesView
import com.tencent.qqstock.kuikly.feature.community.model.BannerCommentBean
import com.tencent.qqstock.kuikly.widget.basic.addRow

internal class BannerCommentLoopBody(
    private val view: FeedBannerView,
) : Function4<LoopDirectivesView<*>, Any?, Int, Int, Unit> {
    override fun invoke(loopView: LoopDirectivesView<*>, item: Any?, index: Int, count: Int) {
        loopView.addRow(BannerCommentRow(item as BannerCommentBean, view))
    }
}
