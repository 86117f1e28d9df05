/*
 * Draws one counter cell as a vertical column. The first line is a centred rich-text row that
 * joins a label and a number, and a centred caption sits below it. Every value comes from
 * HsDaXinItemViewAttr and is read when body builds the tree. typeLabel picks the label text from
 * isStock.
 */
package com.tencent.qqstock.kuikly.pages.hsj

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.ComposeView
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.shared.widget.QSRichText
import com.tencent.qqstock.kuikly.shared.widget.QSSpan
import com.tencent.qqstock.kuikly.widget.basic.addText
class HsDaXinItemView : ComposeView<HsDaXinItemViewAttr, HsDaXinItemViewEvent>() {

    override fun createAttr(): HsDaXinItemViewAttr {
        return HsDaXinItemViewAttr()
    }

    override fun createEvent(): HsDaXinItemViewEvent {
        return HsDaXinItemViewEvent()
    }

    override fun body(): ViewBuilder {
        // Keeps a reference to the component so the nested DSL blocks, whose receivers shadow
        // this, can still reach attr and typeLabel.
        val ctx = this
        return {
            View {
                attr {
                    // 垂直布局
                    flexDirectionColumn()
                }
                QSRichText {
                    attr {
                        alignSelfCenter()
                        marginTop(2f)
                    }
                    // 标签类型
                    QSSpan {
                        text(ctx.typeLabel())
                        color(Color(0xFF262E40))
                        fontSize(15f)
                    }
                    // 数量
                    QSSpan {
                        // The count is shown as a plain decimal string, so 3 becomes "3" and the
                        // default 0 still shows "0".
                        text(ctx.attr.newStockCount.toString())
                        color(Color(0xFF3077EC))
                        fontSize(15f)
                        marginLeft(5f)
                    }
                }
                // 下方文字
                addText {
                    attr {
                        // The caption view is added even when showStr is empty, its default, so
                        // its 5f top margin stays in the layout.
                        text(ctx.attr.showStr)
                        color(Color(0xFF7A8499))
                        fontSize(14f)
                        marginTop(5f)
                        alignSelfCenter()
                    }
                }
            }
        }
    }

    /**
     * True gives the first label and false the second. Both labels end in a space, which adds to
     * the 5f left margin before the count.
     */
    private fun typeLabel(): String = if (attr.isStock) {
        "新股 "
    } else {
        "新债 "
    }
}
