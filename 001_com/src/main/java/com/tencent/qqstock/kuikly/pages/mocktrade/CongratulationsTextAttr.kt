/*
 * Styles the congratulations heading with the fixed text 恭喜获得, medium weight 500 and a fixed
 * colour.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class CongratulationsTextAttr(private val home: MockTradeHome) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        with(attr) {
            text("恭喜获得")
            // The 18f font size and 15f top margin are base values passed through
            // home.scaleForDensity.
            fontSize(home.scaleForDensity(18f))
            fontWeight500()
            color(Color(0xFF262E40))
            marginTop(home.scaleForDensity(15f))
        }
    }
}
