/*
 * Applies the tip attributes to a text view, which keeps the banner's tip styling in one place.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.views.TextView

internal class FeedBannerTipText(

    private val banner: FeedBannerView

) : (TextView) -> Unit {

    override fun invoke(text: TextView) {

        text.attr(FeedBannerTipAttr(banner))

    }

}
