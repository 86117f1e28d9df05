/*
 * Styles the asset board subtitle text with density-scaled margins, font size and line height, and
 * picks its text by whether the activity is on.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class AssetBoardSubTitleAttr(private val home: MockTradeHome) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        // With inAct set, a null baseConfig, a missing "titles" object or a missing "sub_title"
        // key all give an empty string; otherwise a fixed text is shown.
        attr.text(if (home.inAct) home.baseConfig?.optJSONObject("titles")?.optString("sub_title", "") ?: "" else "正收益即可瓜分现金红包，冠军独得888元")
        attr.marginLeft(home.scaleForDensity(15f))
        attr.marginTop(home.scaleForDensity(4f))
        attr.fontSize(home.scaleForDensity(14f))
        attr.color(Color(0xFF7A8499))
        attr.lineHeight(home.scaleForDensity(20f))
    }
}
