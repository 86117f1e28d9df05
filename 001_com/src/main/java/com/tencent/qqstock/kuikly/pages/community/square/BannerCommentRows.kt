/*
 * Acts as the per-item builder for the page list loop: for each comment bean the loop passes in,
 * it appends one row built by BannerCommentRow, so the rows follow the order of the comment list.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.qqstock.kuikly.widget.basic.addRow
import com.tencent.kuikly.core.directives.LoopDirectivesView
import com.tencent.qqstock.kuikly.feature.community.model.BannerCommentBean
import com.tencent.kuikly.core.views.layout.Row
import com.tencent.qqstock.kuikly.feature.community.square.view.FeedBannerView
import com.tencent.qqstock.kuikly.feature.community.square.view.BannerCommentRow

class BannerCommentRows(private val view: FeedBannerView) : (LoopDirectivesView<BannerCommentBean>, BannerCommentBean) -> Unit {

    override fun invoke(vfor: LoopDirectivesView<BannerCommentBean>, it: BannerCommentBean) {
        vfor.addRow(BannerCommentRow(it, view))
    }
}
