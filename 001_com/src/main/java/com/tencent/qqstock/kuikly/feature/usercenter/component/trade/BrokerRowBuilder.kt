/*
 * Builds the broker sheet's header row from the sheet view passed in. The row gets its attributes,
 * then a left slot, a title text and a right slot. The right slot holds the close image.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.component.trade

import com.tencent.kuikly.core.base.attr.ImageUri
import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.screen.scaleIntLimitedGear5
import com.tencent.qqstock.kuikly.widget.basic.addImage
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class BrokerRowBuilder(private val view: BrokerSelectActionSheetView) : (DivView) -> Unit {
    override fun invoke(row: DivView) {
        row.attr(HeaderRowAttrConfig(view))
        row.View(LeftSlotViewConfig(view))
        row.addText(init = TitleTextConfig(view))
        // The right slot takes both its attribute and its event config from the view, so its event
        // handling lives in RightSlotEventConfig.
        row.View {
            attr(RightSlotAttrConfig(view))
            event(RightSlotEventConfig(view))
            addImage {
                attr {
                    a(ImageUri.a("broker_select_close.png"))
                    // Width and height use the same scaled value, so the icon stays square at
                    // every scale.
                    size(view.scaleIntLimitedGear5(16), view.scaleIntLimitedGear5(16))
                }
            }
        }
    }
}
