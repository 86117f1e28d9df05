package com.tencent.qqstock.kuikly.shared.widget

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.base.screen.scaleDensity
import com.tencent.qqstock.kuikly.base.screen.scaleDensityPlain

internal class ContentRowBlock(private val view: FeedbackNewsSettingDialogView) : Function1<DivView, Unit> {

    override fun invoke(divView: DivView) {
        divView.attr {
            flexDirectionRow()
            alignItemsCenter()
            justifyContentCenter()
            // Equal top and bottom padding of 16 scaled units keep the title row vertically
            // balanced.
            paddingTop(view.scaleDensity(16))
            paddingBottom(view.scaleDensity(16))
        }
        divView.QSText {
            attr {
                text("您不喜欢的原因")
                fontWeightBold()
                // Font sizes go through scaleDensityPlain, while padding goes through
                // scaleDensity.
                fontSize(view.scaleDensityPlain(18))
                color(view.theme.heavyGray)
            }
        }
        divView.QSText {
            attr {
                // This smaller hint follows the 18-size title in the same centred row.
                text("(可多选)")
                fontWeightBold()
                fontSize(view.scaleDensityPlain(14))
                color(view.theme.heavyGray)
            }
        }
    }
}
