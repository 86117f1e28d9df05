package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.directives.LoopDirectivesView
import com.tencent.qqstock.kuikly.pages.community.data.BannerCommentBean
import com.tencent.qqstock.kuikly.shared.widget.Row

/**
 * Item builder for vfor that creates one row per comment bean.
 */
class BannerCommentRows(private val view: FeedBannerView) : (LoopDirectivesView<BannerCommentBean>, BannerCommentBean) -> Unit {

    override fun invoke(vfor: LoopDirectivesView<BannerCommentBean>, it: BannerCommentBean) {
        // Fully qualified so the shared widget Row is used rather than another Row in scope.
        com.tencent.qqstock.kuikly.shared.widget.Row(BannerCommentRow(it, view))
    }
}
