/*
 * Sets up the header title: flex 1 lets it fill the row space left by the side slots. It shows
 * view.sheetTitle centred, at size 18 scaled by scaleIntLimitedGear5, weight 500, in the theme's
 * heavyGray.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.component.trade

import com.tencent.kuikly.core.views.TextView
import com.tencent.qqstock.kuikly.base.screen.scaleIntLimitedGear5

internal class TitleTextConfig(private val view: BrokerSelectActionSheetView) : Function1<TextView, Unit> {
    override fun invoke(textView: TextView) {
        textView.attr {
            flex(1f)
            text(view.sheetTitle)
            fontSize(view.scaleIntLimitedGear5(18))
            fontWeight500()
            color(view.theme.heavyGray)
            textAlignCenter()
        }
    }
}
