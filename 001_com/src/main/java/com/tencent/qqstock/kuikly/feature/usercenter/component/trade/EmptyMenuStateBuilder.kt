/*
 * Renders a placeholder inside a conditional branch: a centred row holding one light-gray notice
 * text. Its font size and margins are scaled from the sheet view's screen helpers and theme.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.component.trade

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.screen.scaleIntForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleIntLimitedGear5
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class EmptyMenuStateBuilder(private val view: BrokerSelectActionSheetView) : (ConditionView) -> Unit {
    override fun invoke(vif: com.tencent.kuikly.core.directives.ConditionView) {
        // Only the content is built here. Whether the branch shows is decided by the condition
        // that owns vif.
        vif.View {
            attr {
                flexDirectionRow()
                alignItemsCenter()
                justifyContentCenter()
            }
            addText {
                attr {
                    text("更多券商合作接入中，敬请期待")
                    color(view.theme.lightGray)
                    fontSize(view.scaleIntLimitedGear5(14))
                    textAlignCenter()
                    // The vertical margins use density scaling while the font uses
                    // scaleIntLimitedGear5, so spacing and text size may scale differently.
                    marginTop(view.scaleIntForDensity(15))
                    marginBottom(view.scaleIntForDensity(15))
                }
            }
        }
    }
}
