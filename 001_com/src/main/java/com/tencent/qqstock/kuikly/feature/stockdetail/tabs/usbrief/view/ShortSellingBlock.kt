/*
 * Builds the short-selling block inside a div: a title text, a child view for the chart, and then
 * a row that appears only under a condition.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.view

import com.tencent.qqstock.kuikly.widget.basic.addText

import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.iconFontFamily
import com.tencent.qqstock.kuikly.base.screen.iconSizeOf

// 区块 = 标题文字 + 子视图 + 条件显示的文字与图标
internal class ShortSellingBlock(private val view: USBriefShortSellingView) : ((DivView) -> Unit) {
    override fun invoke(div: DivView) {
        div.attr(blockAttr(view))

        div.addText {
            blockText(view)
        }

        div.View {
            blockChart(view)
        }

        // The vif directive evaluates this lambda; while it returns false, the row and both of its
        // texts are not built.
        div.vif({ shortSellingCondition(view) }) {
            View {
                attr(conditionalStyle)
                // The event handlers are set on the row container, so a tap on either text reaches
                // the same handler.
                event(conditionalEvent(view))

                addText {
                    conditionalText(view)
                }

                addText {
                    attr {
                        // This code point only renders as an icon because the font family below is
                        // the icon font.
                        text("\ue603")
                        fontFamily(iconFontFamily)
                        // The size is worked out by iconSizeOf from the view and a base of 12.
                        fontSize(iconSizeOf(view, 12f))
                        color(view.theme.lightGray)
                    }
                }
            }
        }
    }
}
