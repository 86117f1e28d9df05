/*
 * Builds the card's fold row inside a condition view. The row shows the card text and, only while
 * the fold condition holds, a right-aligned toggle. The toggle's label (展开 or 收起) and its click
 * handler both read the card's isFolded flag, so the label matches the fold state.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.widget.basic.addText

/**
 * 展开/收起按钮
 */
internal class FoldButtonBlock(private val view: PlateMoneyFlowHotStocksCardView) : (ConditionView) -> Unit {
    override fun invoke(parent: ConditionView) {
        parent.apply {
            View {
                attr { foldRowAttr(view) }
                addText { attr { foldText(view) } }
                // The toggle row exists only while foldCondition(view) is true; otherwise the row
                // holds just the text.
                vif({ foldCondition(view) }) {
                    View {
                        attr {
                            flexDirectionRow()
                            justifyContentFlexEnd()
                            marginTop(view.scaleForDensity(2f))
                        }
                        event {
                            // Each click inverts isFolded, and the label below takes its text from
                            // that same flag.
                            click { view.isFolded = !view.isFolded }
                        }
                        addText {
                            attr {
                                text(if (view.isFolded) "展开" else "收起")
                                fontSize(view.scaleLimitedGear5(14f))
                                color(view.foldButtonColor())
                            }
                        }
                    }
                }
            }
        }
    }
}
