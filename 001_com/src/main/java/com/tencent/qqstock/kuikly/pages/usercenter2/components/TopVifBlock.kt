/*
 * Builds a container inside a ConditionView and fills it from helpers that each take the broker:
 * its attributes, a Scroller's content, a nested condition and a row with an image.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.Scroller
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.widget.basic.addImage

internal class TopVifBlock(
    private val broker: UserCenterStockBroker,
) : (ConditionView) -> Unit {
    override fun invoke(vif: ConditionView) {
        vif.View {
            attr(topContainerAttr(broker))
            Scroller(scrollerContent(broker))
            // The nested vif keeps the row present only while conditionCheck(broker) holds.
            this.vif(conditionCheck(broker)) {
                View {
                    attr(brokerRowAttr(broker))
                    addImage(brokerRowImage(broker))
                }
            }
        }
    }
}
