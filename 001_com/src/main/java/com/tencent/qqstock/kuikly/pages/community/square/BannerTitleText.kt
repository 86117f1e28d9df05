/*
 * Hands a text view the title attributes built from the banner view, which style the bold headline
 * line.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.views.TextView
import com.tencent.qqstock.kuikly.feature.community.square.view.FeedBannerView

class BannerTitleText(private val view: FeedBannerView): (TextView) -> Unit {
    override fun invoke(text: TextView) {
        text.attr(BannerTitleTextAttr(view))
    }
}
