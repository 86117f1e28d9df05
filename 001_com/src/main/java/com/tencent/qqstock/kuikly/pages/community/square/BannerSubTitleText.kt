/*
 * Hands a text view the subtitle attributes built from the banner view.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.views.TextView

class BannerSubTitleText(private val view: FeedBannerView): (TextView) -> Unit {
    override fun invoke(text: TextView) {
        text.attr(BannerSubTitleTextAttr(view))
    }
}
