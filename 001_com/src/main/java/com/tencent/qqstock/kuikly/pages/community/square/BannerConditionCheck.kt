/*
 * True only for the banner types topic, news or post; a missing banner gives a null type and so
 * false.
 */
package com.tencent.qqstock.kuikly.pages.community.square
import com.tencent.qqstock.kuikly.feature.community.square.view.FeedBannerView

internal class BannerConditionCheck(private val view: FeedBannerView) : () -> Boolean {
    override fun invoke(): Boolean =
        view.attr.squareBannerItem.feedsBanner?.type in listOf("topic", "news", "post")
}
