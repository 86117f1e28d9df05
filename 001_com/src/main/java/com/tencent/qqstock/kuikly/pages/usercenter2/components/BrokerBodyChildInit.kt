package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.directives.velse
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.widget.basic.addText

/**
 * The broker card's title row, arranged from its parts: the asset account title with its profit
 * toggle on the left; on the right, while editing, the finish button, else the manage and open
 * account entries with the divider between them.
 */
internal class BrokerBodyChildInit(private val broker: UserCenterStockBroker2) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(RowAttr(broker))
        view.View(LoggedInRow(broker))
        view.View {
            attr(EditingColumnAttr(broker))
            vif(IsEditingCondition(broker), FinishConditionView(broker))
            velse {
                View {
                    attr(RowCenterAttr)
                    addText { ManageTextView(broker).invoke(this) }
                    View(OpenDividerView(broker))
                    addText { OpenTextView(broker).invoke(this) }
                }
            }
        }
    }
}
