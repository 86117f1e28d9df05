/*
 * Fills a row in order with the word text, an unconfigured blank and the tip text, so the blank
 * sits between the two texts.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addBlank
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class FeedBannerWordRow(

    private val banner: FeedBannerView

) : (DivView) -> Unit {

    override fun invoke(divView: DivView) {

        divView.addText(init = FeedBannerWordText(banner))

        divView.addBlank(FeedBannerSpacer)

        divView.addText(init = FeedBannerTipText(banner))

    }

}
