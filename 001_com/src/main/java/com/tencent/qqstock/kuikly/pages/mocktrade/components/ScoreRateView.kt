/*
 * Shows the score as a rate. A real score is divided by 10000, cut to two decimals and followed by
 * a conditional percent text. A score of "-1", "--" or empty gets placeholder text instead.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addText
import kotlin.math.abs

/** 收益率 */
internal class ScoreRateView(private val ctx: PopupShare) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(shareRowAttr)
        val rawScore = ctx.attr.urank.optString("score")
        if (rawScore != "-1" && rawScore != "--" && rawScore.isNotEmpty()) {
            var value = rawScore.toDoubleOrNull() ?: 0.0
            // Zero counts as positive, and a score that cannot be parsed falls back to 0.0.
            var isPositive = value >= 0
            val scaled = value / 10000
            // Double.toString prints magnitudes below 0.001 in exponent form, such as 5.0E-4, so
            // these values are shown as "0.00" or "-0.00".
            var absStr = if (scaled != 0.0 && abs(scaled) < 0.001) {
                if (scaled < 0) "-0.00" else "0.00"
            } else {
                scaled.toString()
            }
            val dotIndex = absStr.indexOf('.')
            // Truncates rather than rounds: "123456" gives 12.3456, which is shown as "12.34".
            if (dotIndex >= 0 && absStr.length > dotIndex + 3) {
                absStr = absStr.substring(0, dotIndex + 3)
            }
            view.addText(init = PopupShareScoreText(absStr, ctx, isPositive))
            view.vif(PopupShareHasScore(rawScore), ScoreSignCondition(ctx, isPositive))
        } else {
            view.addText(init = PopupSharePlaceholderText(ctx))
        }
    }
}
