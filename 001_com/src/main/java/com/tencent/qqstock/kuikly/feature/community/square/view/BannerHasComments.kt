/*
 * Returns true only when the view's comments list has at least one entry, which gates the page
 * list in BannerColumn.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

internal class BannerHasComments(
    private val view: FeedBannerView,
) : Function0<Boolean> {
    override fun invoke(): Boolean = view.comments.isNotEmpty()
}
