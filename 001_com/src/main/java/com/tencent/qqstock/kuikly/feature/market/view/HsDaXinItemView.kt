/*
 * Renders one item as a column with two centered lines. The first is a rich-text line that joins a
 * type label and a count. The second is a secondary text line. body reads every value from
 * HsDaXinItemViewAttr while it builds the tree. createAttr and createEvent return fresh, empty
 * instances for the framework. The label depends on isStock, and the count is newStockCount
 * converted with toString.
 */
package com.tencent.qqstock.kuikly.feature.market.view

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.ComposeView
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.widget.basic.addRichText
import com.tencent.qqstock.kuikly.widget.basic.addSpan
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class HsDaXinItemView : ComposeView<HsDaXinItemViewAttr, HsDaXinItemViewEvent>() {

    override fun createEvent(): HsDaXinItemViewEvent {
        return HsDaXinItemViewEvent()
    }

    override fun createAttr(): HsDaXinItemViewAttr {
        return HsDaXinItemViewAttr()
    }

    override fun body(): ViewBuilder {
        return {
            View {
                attr {
                    flexDirectionColumn()
                }
                // Both spans use font size 15 and different colors, so the label and the number
                // sit on one line and are told apart by color.
                addRichText {
                    attr {
                        alignSelfCenter()
                        marginTop(2f)
                    }
                    addSpan {
                        text(resolveTypeLabel())
                        color(Color(0xFF262E40L))
                        fontSize(15f)
                    }

                    addSpan {
                        // The call is qualified with the outer view so that its attr is read from
                        // inside the span builder. For example, a count of 3 is shown as "3", 5
                        // units to the right of the label.
                        text(this@HsDaXinItemView.attr.newStockCount.toString())
                        color(Color(0xFF3077ECL))
                        fontSize(15f)
                        marginLeft(5f)
                    }
                }
                addText {
                    attr {
                        // The text node is added even when showStr is empty, which is its default.
                        // In that case it keeps its 5-unit top margin and shows no text.
                        text(this@HsDaXinItemView.attr.showStr)
                        color(Color(0xFF7A8499L))
                        fontSize(14f)
                        marginTop(5f)
                        alignSelfCenter()
                    }
                }
            }
        }
    }

    /**
     * 解析类型
     * 当 isStock 为 true 时，表示新股
     */
    private fun resolveTypeLabel(): String {
        // Each label ends with a space, which adds to the count span's 5-unit left margin.
        return if (attr.isStock) {
            "新股 "
        } else {
            "新债 "
        }
    }
}
