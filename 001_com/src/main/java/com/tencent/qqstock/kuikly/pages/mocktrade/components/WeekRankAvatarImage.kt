/*
 * Wraps WeekRankAvatarAttr so an ImageView builder applies avatar size, rounding and source in one
 * call, passing weekRank and avatarUrl unchanged.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.views.ImageView

internal class WeekRankAvatarImage(
    private val weekRank: WeekRank,
    private val avatarUrl: String,
) : (ImageView) -> Unit {
    override fun invoke(image: ImageView) {
        image.attr(WeekRankAvatarAttr(weekRank, avatarUrl))
    }
}
