/*
 * Styles the subtitle as bold heavy-gray text at scaled size 18, with a width of 213 on one line.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleIntForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleIntForView

/**
 * 副文本（feedsBanner?.subTitle）。
 */
internal class BannerSubTitleAttr(
    private val view: FeedBannerView,
) : Function1<TextAttr, Unit> {
    override fun invoke(textAttr: TextAttr) {
        textAttr.color(view.theme.heavyGray)
        textAttr.fontWeightBold()
        textAttr.fontSize(view.scaleIntForView(18))
        textAttr.width(view.scaleIntForDensity(213).toFloat())
        textAttr.lines(1)
        // If either feedsBanner or subTitle is missing, the text falls back to an empty string.
        textAttr.text(view.attr.squareBannerItem.feedsBanner?.subTitle ?: "")
    }
}
