/*
 * Tells the column's vif whether the banner has any comments to show.
 */
package com.tencent.qqstock.kuikly.pages.community.square

class BannerHasComments(private val view: FeedBannerView) : () -> Boolean {

    override fun invoke(): Boolean = view.comments.isNotEmpty()
}
