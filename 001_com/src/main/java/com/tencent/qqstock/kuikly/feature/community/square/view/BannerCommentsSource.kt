/*
 * Supplies the comment list to vforIndex by returning view.comments as is. This is the same list
 * that BannerHasComments checks, so the loop and the vif gate read one source.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.reactive.collection.ObservableList
import com.tencent.qqstock.kuikly.feature.community.model.BannerCommentBean

internal class BannerCommentsSource(
    private val view: FeedBannerView,
) : Function0<ObservableList<BannerCommentBean>> {
    override fun invoke(): ObservableList<BannerCommentBean> = view.comments
}
