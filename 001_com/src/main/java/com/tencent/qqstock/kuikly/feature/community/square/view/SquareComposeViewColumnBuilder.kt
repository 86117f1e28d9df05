/*
 * Builds the compose menu column. It applies the editor frame attributes, then adds the short-post
 * and long-post button columns, then adds a floating post button pinned to the bottom-right
 * corner. Tapping the post button flips composeView.editorStatus and reports an open or cancel
 * event. The button's background and icon are read from editorStatus, so they follow the same flag
 * that the overlay builder clears.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QQStockNewsFamily
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleForView
import com.tencent.qqstock.kuikly.module.TPReportModule
import com.tencent.qqstock.kuikly.widget.basic.addColumn
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class SquareComposeViewColumnBuilder(
    private val composeView: SquareComposeView
) : (DivView) -> Unit {

    override fun invoke(column: DivView) {
        column.attr(SquareComposeViewEditorFrame(composeView))
        column.addColumn(ShortPostButtonColumn(composeView))
        column.addColumn(LongPostButtonColumn(composeView))
        // 发帖按钮
        column.addColumn {
            val item = this
            item.attr {
                width(composeView.scaleForDensity(60f))
                height(composeView.scaleForDensity(60f))
                alignItemsCenter()
                // The 60-unit box sits at the column's bottom-right with zero offsets, and
                // zIndex(10) lifts it above siblings that have a lower zIndex.
                absolutePosition(bottom = composeView.scaleForDensity(0f), right = composeView.scaleForDensity(0f))
                zIndex(10)
            }
            item.event {
                this.click {
                    // The flag is flipped before the branch, so the branch reports the new state:
                    // opening the editor sends fatie_dianji and closing it sends the _quxiao
                    // event.
                    composeView.editorStatus = !composeView.editorStatus
                    if (composeView.editorStatus) {
                        pager.acquireModule<TPReportModule>("KuiklyBridgeReportModule").trackCustomEvent("shequ.shouye_guangchang.fatie_dianji")
                    }else {
                        pager.acquireModule<TPReportModule>("KuiklyBridgeReportModule").trackCustomEvent("shequ.shouye_guangchang.fatie_dianji_quxiao")
                    }
                }
            }
            item.View {
                attr {
                    width(composeView.scaleForDensity(50f))
                    height(composeView.scaleForDensity(50f))
                    // The radius is half of the 50-unit width (25 of 50), which makes the inner
                    // view a circle centred in the 60-unit box.
                    borderRadius(composeView.scaleForDensity(25f))
                    backgroundColor(
                        if(composeView.editorStatus){
                            // While the editor is open, the circle takes one of these two fixed
                            // colors as picked by theme.value; while it is closed, it uses the
                            // theme's primary color.
                            composeView.theme.value(Color(0xFFF0F1F5), Color(0xFF262E40))
                        }else{
                            composeView.theme.primary
                        }
                    )
                    allCenter()
                }
                addText {
                    val textView = this
                    textView.attr {
                        fontFamily(QQStockNewsFamily)
                        // The icon-font glyph switches with editorStatus, so the button shows a
                        // different icon in the open and closed states.
                        text(if (composeView.editorStatus) "\uE604" else "\uE60F")
                        fontSize(composeView.scaleForView(16f))
                        color(Color.e())
                    }
                }
            }
        }
    }
}
