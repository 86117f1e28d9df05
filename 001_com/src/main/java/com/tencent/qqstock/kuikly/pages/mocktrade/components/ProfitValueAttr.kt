/*
 * Fills the rank value text from the urank data. The rank string is passed through
 * ToolUtils.decodeHexEscape, and the value is drawn in large black type scaled for density.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.pages.mocktrade.utils.ToolUtils

internal class ProfitValueAttr(private val ctx: PopupShare) : (TextAttr) -> Unit {
    override fun invoke(view: TextAttr) {
        val rawScore = ctx.attr.urank.optString("score")
        val rawRank = ctx.attr.urank.optString("rank")
        val decodedRank = ToolUtils.decodeHexEscape(rawRank)
        // The score, not the rank, decides what is shown. A score of "-1", "--" or empty shows
        // "--"; any other score shows the decoded rank.
        view.text(if (rawScore == "-1" || rawScore == "--" || rawScore.isEmpty()) "--" else decodedRank)
        view.color(Color(0xFF000000))
        view.fontSize(ctx.scaleForDensity(24f))
    }
}
