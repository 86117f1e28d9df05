package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class BoardTitleTextAttr(private val home: MockTradeHome) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        // During an activity the title comes from the config, otherwise a fixed title is shown
        val title = when {
            // Any missing config, titles object or title key yields an empty string, so no null
            // reaches text.
            home.inAct -> home.baseConfig?.optJSONObject("titles")?.optString("title", "") ?: ""
            else -> "A\u80a1\u6a21\u62df\u5468\u8d5b"
        }
        attr.text(title)
        attr.fontSize(home.scaleForDensity(18f))
        attr.fontWeight500()
        attr.color(Color(4280692288L))
        attr.marginLeft(home.scaleForDensity(8f))
    }
}
