/*
 * Applies the word attributes to a text view so the banner word gets its white styling.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.views.TextView

internal class FeedBannerWordText(

    private val banner: FeedBannerView

) : (TextView) -> Unit {

    override fun invoke(text: TextView) {

        text.attr(FeedBannerWordAttr(banner))

    }

}
