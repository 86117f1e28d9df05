/*
 * Builds the title text by applying FeedBannerTitleAttr from the banner view, where its look is
 * defined.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.views.TextView

internal class BannerLeadText(
    private val view: FeedBannerView,
) : Function1<TextView, Unit> {
    override fun invoke(textView: TextView) {
        textView.attr(FeedBannerTitleAttr(view))
    }
}
