/*
 * Supplies the loop data for the page list by returning the banner view's own observable comment
 * list as is, without copying it.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.reactive.collection.ObservableList
import com.tencent.qqstock.kuikly.feature.community.model.BannerCommentBean
import com.tencent.qqstock.kuikly.feature.community.square.view.FeedBannerView

class BannerPageListComments(private val view: FeedBannerView) : () -> ObservableList<BannerCommentBean> {

    override fun invoke(): ObservableList<BannerCommentBean> = view.comments
}
