/*
 * Supplies the conditional branch's content by adding one banner column, built from the shared
 * view context, to the condition view.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.qqstock.kuikly.widget.basic.addColumn

internal class FeedBannerViewConditionContentBlock(private val ctx: FeedBannerView) :
    Function1<ConditionView, Unit> {
    override fun invoke(mountView: ConditionView) {
        mountView.addColumn(BannerColumn(ctx))
    }
}
