/*
 * Sizes an image as a 25-by-25 square scaled through weekRank and sets avatarUrl as its source;
 * WeekRankAvatarImage applies it.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.views.ImageAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class WeekRankAvatarAttr(
    private val weekRank: WeekRank,
    private val avatarUrl: String,
) : (ImageAttr) -> Unit {
    override fun invoke(attr: ImageAttr) {
        attr.width(weekRank.scaleForDensity(25f))
        attr.height(weekRank.scaleForDensity(25f))
        // Half the 25 side, so the square renders as a circle.
        attr.borderRadius(weekRank.scaleForDensity(12.5f))
        attr.src(avatarUrl)
    }
}
