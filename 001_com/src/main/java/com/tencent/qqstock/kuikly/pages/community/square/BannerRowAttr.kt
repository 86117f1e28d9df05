/*
 * Sets the padding, margins and height of a banner row, with page-width scaling for padding and
 * with density scaling for margins.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleToPageWidth
import com.tencent.qqstock.kuikly.feature.community.square.view.FeedBannerView

internal class BannerRowAttr(private val view: FeedBannerView) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        // iOS starts from a top padding of 14 before scaling, and other platforms start from 12.
        val topPadding = if (view.pagerData.isIOS) 14f else 12f
        with(attr) {
            paddingTop(view.scaleToPageWidth(topPadding))
            paddingLeft(view.scaleToPageWidth(18f))
            paddingRight(view.scaleToPageWidth(16f))
            margin(
                view.scaleForDensity(16f),
                view.scaleForDensity(15f),
                view.scaleForDensity(16f),
                view.scaleForDensity(15f),
            )
            // Height adds a width-scaled 150 to a density-scaled 32, so only part of it grows with
            // page width.
            height(view.scaleToPageWidth(150f) + view.scaleForDensity(32f))
        }
    }
}
