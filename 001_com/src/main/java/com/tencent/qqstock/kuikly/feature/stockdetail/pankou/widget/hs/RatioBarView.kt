/*
 * Applies RatioBarAttr to a RatioFlatView, so the bar's fill and colors come from the card view's
 * order queue.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hs

import com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.RatioFlatView

/** 占比进度条视图 */
internal class RatioBarView(
    private val view: Lv2DelegateQueueCardView
) : (RatioFlatView) -> Unit {
    override fun invoke(ratioFlatView: RatioFlatView) {
        ratioFlatView.attr(RatioBarAttr(view))
    }
}
