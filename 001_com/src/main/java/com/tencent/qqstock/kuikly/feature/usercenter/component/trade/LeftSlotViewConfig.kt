/*
 * Builds the left slot of the sheet header: a column 50 scaled units wide with its content at the
 * start, a click handler and a back-arrow image. Both the click and the image check
 * view.curMenuLevel against 2. On any other level the slot keeps its width but stays empty and
 * ignores taps.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.component.trade

import com.tencent.kuikly.core.base.attr.ImageUri
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.base.screen.scaleIntForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleIntLimitedGear5
import com.tencent.qqstock.kuikly.widget.basic.addImage

internal class LeftSlotViewConfig(private val view: BrokerSelectActionSheetView) : Function1<DivView, Unit> {
    override fun invoke(divView: DivView) {
        divView.attr {
            width(view.scaleIntForDensity(50))
            alignItemsFlexStart()
            justifyContentCenter()
        }
        divView.event {
            click {
                // Checked when the tap happens rather than when the view is built, so the same
                // handler only goes back while the second level is showing.
                if (view.curMenuLevel == 2) view.onBackClick()
            }
        }
        // back arrow is only shown on the second menu level
        divView.vif({ view.curMenuLevel == 2 }) {
            addImage {
                attr {
                    src(ImageUri.a("broker_left_arrow.png"))
                    // The icon is 16 by 16 and scaled with scaleIntLimitedGear5, not with the
                    // density scaling used for the slot width.
                    size(view.scaleIntLimitedGear5(16), view.scaleIntLimitedGear5(16))
                }
            }
        }
    }
}
