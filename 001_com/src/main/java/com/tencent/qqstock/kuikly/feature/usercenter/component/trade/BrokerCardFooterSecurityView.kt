/*
 * Draws the security-mode footer of a broker card as a single row: a smile image supplied by the
 * theme, followed by the masked text "*  *  *". The view keeps no state of its own, and its attr
 * and event types are both empty. Its body reads only the theme and the density-scaling helpers of
 * the component itself. A parent container adds it through the BrokerCardFooterSecurity extension
 * at the bottom.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.component.trade

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleIntForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleIntLimitedGear5
import com.tencent.qqstock.kuikly.widget.basic.addImage
import com.tencent.qqstock.kuikly.widget.basic.addText

class BrokerCardFooterSecurityView : QSBaseComposeView<BrokerCardFooterSecurityViewAttr, BrokerCardFooterSecurityViewEvent>() {

    override fun createAttr() = BrokerCardFooterSecurityViewAttr()

    override fun createEvent() = BrokerCardFooterSecurityViewEvent()

    override fun body(): ViewContainer<*, *>.() -> Unit {
        // Captures the component, because inside the returned lambda and the nested attr blocks
        // this refers to other receivers, so theme and scaling calls must go through ctx.
        val ctx = this
        return {
            View {
                attr {
                    flexDirectionRow()
                    alignItemsCenter()
                    // The row has two children, so space-between puts the image at the start edge
                    // and the text at the end edge.
                    justifyContentSpaceBetween()
                    paddingTop(ctx.scaleIntForDensity(8))
                }
                addImage {
                    attr {
                        size(ctx.scaleIntLimitedGear5(30), ctx.scaleIntLimitedGear5(20))
                        a(ctx.theme.commonSkinImageAssert("broker_smile.png"))
                    }
                }
                addText {
                    attr {
                        text("*  *  *")
                        marginTop(ctx.scaleIntForDensity(3))
                        fontSize(ctx.scaleIntLimitedGear5(18))
                        fontWeight500()
                        color(ctx.theme.heavyGray)
                    }
                }
            }
        }
    }
}

/**
 * Builder entry point: passes a new footer view and init to addChild on this container, so each
 * call adds a separate instance.
 */
fun ViewContainer<*, *>.BrokerCardFooterSecurity(init: BrokerCardFooterSecurityView.() -> Unit) {
    addChild(BrokerCardFooterSecurityView(), init)
}
