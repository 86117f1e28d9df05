/*
 * Draws one stock block cell as a centered column: the stock name, a signed percent change colored
 * by its sign, and then either a bordered tag or a subtitle line. Every value comes from
 * HsCommonBlockItemViewAttr when body() builds the tree. The builder lambdas read that state
 * through the companion helpers, which pass the view in explicitly. The HsCommonBlockItem
 * extension is the DSL entry point that places the cell inside a parent container.
 */
package com.tencent.qqstock.kuikly.feature.market.view

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.base.Border
import com.tencent.kuikly.core.base.BorderStyle
import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.ComposeView
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.widget.basic.addText

class HsCommonBlockItemView : ComposeView<HsCommonBlockItemViewAttr, HsCommonBlockItemViewEvent>() {

    override fun createAttr(): HsCommonBlockItemViewAttr {
        return newAttr()
    }

    override fun createEvent(): HsCommonBlockItemViewEvent {
        return newEvent()
    }

    override fun body(): ViewBuilder {
        return {
            attr {
                flexDirectionColumn()
                alignItemsCenter()
            }

            // 主标题
            addText {

                attr {
                    text(attrOf(this@HsCommonBlockItemView).mainStockName)
                    fontWeight600()
                    color(Color(0xFF262E40))
                    fontSize(15F)
                    marginTop(12F)
                }
            }

            addText {
                attr {
                    text(percentTextOf(this@HsCommonBlockItemView))
                    fontWeight600()
                    lineHeight(23F)
                    fontSize(18F)
                    color(percentColorOf(this@HsCommonBlockItemView))
                }
            }

            // Only one of the two lines below is shown. A non-empty specialText replaces subTips
            // entirely, and the default empty specialText falls back to the subTips line.
            if (attrOf(this@HsCommonBlockItemView).specialText.length > 0) {
                View {
                    attr {
                        border(Border(0.5F, BorderStyle.SOLID, Color(0xFF3077EC)))
                        borderRadius(2F)
                        paddingLeft(3F)
                        paddingRight(3F)
                        paddingTop(1F)
                        paddingBottom(1F)
                        marginBottom(5F)
                    }
                    addText {
                        attr {
                            text(attrOf(this@HsCommonBlockItemView).specialText)
                            fontSize(11F)
                            color(Color(0xFF3077EC))
                        }
                    }
                }
            } else {
                addText {
                    attr {
                        text(attrOf(this@HsCommonBlockItemView).subTips)
                        color(Color(0xFF7A8499))
                        lineHeight(18F)
                        fontSize(13F)
                        marginBottom(5F)
                    }
                }
            }
        }
    }

    fun newEvent(): HsCommonBlockItemViewEvent = HsCommonBlockItemViewEvent()

    fun newAttr(): HsCommonBlockItemViewAttr = HsCommonBlockItemViewAttr()

    companion object {
        // These companion functions take the view as a parameter and return its attr or its
        // private formatting results for body() to use.
        fun attrOf(view: HsCommonBlockItemView): HsCommonBlockItemViewAttr {
            return view.attr
        }

        fun percentTextOf(view: HsCommonBlockItemView): String {
            return view.percentText()
        }

        fun percentColorOf(view: HsCommonBlockItemView): Long {
            return view.percentColor()
        }
    }

    /**
     * Only positive values get an explicit "+", because Double formatting already supplies the
     * minus sign. For example, 3.36 gives "+3.36%", -1.2 gives "-1.2%" and 0.0 gives "0.0%".
     */
    private fun percentText(): String {
        val v = attr
        return if (v.percentValue > 0.0) {
            "+${v.percentValue}%"
        } else if (v.percentValue < 0.0) {
            "${v.percentValue}%"
        } else {
            "${v.percentValue}%"
        }
    }

    /**
     * Returns one of three ARGB colors using the same sign split as percentText, so the text and
     * its color always agree. Exactly 0.0 takes the third color.
     */
    private fun percentColor(): Long {
        val v = attr
        return if (v.percentValue > 0.0) {
            0xFFE63535
        } else if (v.percentValue < 0.0) {
            0xFF1CAA3C
        } else {
            0xFF98A0B3
        }
    }
}

/**
 * Creates a new HsCommonBlockItemView, adds it as a child of this container and runs init against
 * it.
 */
fun ViewContainer<*, *>.HsCommonBlockItem(init: HsCommonBlockItemView.() -> Unit) {
    addChild(HsCommonBlockItemView(), init)
}
