/*
 * Builds the subtitle text by applying BannerSubTitleAttr with the same view, and keeps no state
 * of its own.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.views.TextView

/**
 * 副文本（feedsBanner?.subTitle）。
 */
internal class BannerSubTitleText(
    private val view: FeedBannerView,
) : Function1<TextView, Unit> {
    override fun invoke(textView: TextView) {
        textView.attr(BannerSubTitleAttr(view))
    }
}
