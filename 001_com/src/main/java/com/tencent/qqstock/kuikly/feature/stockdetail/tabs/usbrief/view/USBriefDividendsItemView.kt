/*
 * Renders one dividend row as a horizontal container with a density-scaled, fixed-width date text
 * on the left and a right-aligned description text filling the rest of the width. Both texts read
 * from the attr's itemData, so a null itemData or a null field shows as empty text. The extension
 * function at the end adds a new row as a child and runs init on it, where the caller can set
 * itemData.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.view

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.base.ComposeEvent
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleIntForDensity
import com.tencent.qqstock.kuikly.widget.basic.addText

class USBriefDividendsItemView : QSBaseComposeView<USBriefDividendsItemViewAttr, ComposeEvent>() {

    override fun createAttr(): USBriefDividendsItemViewAttr {
        return USBriefDividendsItemViewAttr()
    }

    override fun createEvent(): ComposeEvent {
        return ComposeEvent()
    }

    override fun body(): ViewBuilder {
        // Captures the view itself, because inside the nested attr blocks the receiver is the
        // child's attr, so this reference is how they reach this view's attr, theme and density
        // helpers.
        val component = this
        return {
            View {
                attr {
                    flexDirectionRow()
                    alignItemsCenter()
                    paddingTop(7f)
                    paddingBottom(7f)
                    paddingLeft(15f)
                    paddingRight(15f)
                    backgroundColor(component.theme.contentLayer)
                }

                // 日期
                addText {
                    attr {
                        text(component.attr.itemData?.date ?: "")
                        fontSize(component.scaleForDensity(14f))
                        color(component.theme.heavyGray)
                        // The fixed scaled width gives every row's date the same column width, so
                        // descriptions start at the same place across rows.
                        width(component.scaleIntForDensity(100))
                    }
                }

                // 描述
                addText {
                    attr {
                        text(component.attr.itemData?.desc ?: "")
                        fontSize(component.scaleForDensity(14f))
                        color(component.theme.heavyGray)
                        textAlignRight()
                        // With flex 1, the description takes the space left after the date column
                        // and margin. Right alignment then puts its text against the right
                        // padding.
                        flex(1f)
                        marginLeft(10f)
                    }
                }
            }
        }
    }
}

/** Adds a dividend row as a child and applies init to it (written from the dividends view, its caller). */
fun ViewContainer<*, *>.USBriefDividendsItemView(init: USBriefDividendsItemView.() -> Unit) {
    addChild(USBriefDividendsItemView(), init)
}
