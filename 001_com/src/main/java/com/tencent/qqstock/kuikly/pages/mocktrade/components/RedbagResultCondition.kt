/*
 * Builds the failure view of the red packet result inside a ConditionView. A centred container,
 * 270 wide before scaling, holds a fixed failure heading and, below it, the message taken from
 * redbag.error. Every size goes through scaleForDensity, so this view scales the same way as the
 * other red packet blocks.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.widget.basic.addText

/**
 * 抢红包结果
 */
internal class RedbagResultCondition(private val redbag: Redbag) : (ConditionView) -> Unit {
    override fun invoke(p1: ConditionView) {
        p1.View {
            attr {
                a(3)
                alignItemsCenter()
                justifyContentCenter()
                width(redbag.scaleForDensity(270f))
            }

            addText {
                attr {
                    // The heading text is fixed, so only the second text changes from one failure
                    // to the next.
                    text("领取失败")
                    color(Color(4288967746L))
                    fontSize(redbag.scaleForDensity(14f))
                    fontWeight500()
                }
            }

            addText {
                attr {
                    // The message is read from redbag.error when the block is built.
                    text(redbag.error)
                    color(Color.e())
                    // At 18 against the heading's 14, and 10 below it, the message stands out from
                    // the label.
                    fontSize(redbag.scaleForDensity(18f))
                    marginTop(redbag.scaleForDensity(10f))
                }
            }
        }
    }
}
