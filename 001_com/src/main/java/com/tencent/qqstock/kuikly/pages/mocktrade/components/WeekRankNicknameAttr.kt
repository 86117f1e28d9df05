/*
 * Styles a rank entry's nickname text with a shortened string, a left margin, a scaled font, a
 * fixed colour and a single line.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.pages.mocktrade.utils.ToolUtils

internal class WeekRankNicknameAttr(
    private val nickname: String,
    private val rank: WeekRank,
) : (TextAttr) -> Unit {

    override fun invoke(attr: TextAttr) {
        // The nickname goes through ToolUtils.cutStr with a limit of 12 and false before it is set
        // as the text.
        attr.text(ToolUtils.cutStr(nickname, 12, false))
        attr.marginLeft(rank.scaleForDensity(10f))
        attr.fontSize(rank.scaleLimitedGear5(14f))
        attr.color(Color(0xFF262E40))
        attr.lines(1)
    }
}
