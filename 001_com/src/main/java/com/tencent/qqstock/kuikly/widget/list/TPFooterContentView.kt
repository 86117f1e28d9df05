/*
 * Draws a centered horizontal footer row: a spinner shown only while the attr's refresh state is
 * REFRESHING, followed by the footer text. Both are read from observable attr fields, so the vif
 * condition and the text update when those fields change. Sizes pass through scaleForDensity.
 * TPFooterContent adds a new instance as a child and applies the caller's init to it.
 */
package com.tencent.qqstock.kuikly.widget.list

import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.ActivityIndicator
import com.tencent.kuikly.core.views.FooterRefreshState
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.widget.basic.addText

class TPFooterContentView : QSBaseComposeView<TPFooterContentViewAttr, TPFooterContentViewEvent>() {

    override fun createAttr(): TPFooterContentViewAttr {
        return TPFooterContentViewAttr()
    }

    override fun createEvent(): TPFooterContentViewEvent {
        return TPFooterContentViewEvent()
    }

    override fun body(): ViewBuilder {
        // Captured because inside the builder lambdas this refers to the child view being built.
        val ctx = this
        return {
            attr {
                flexDirectionRow()
                alignItemsCenter()
                allCenter()
            }
            // 刷新进度条
            vif({ ctx.attr.footerRefreshState == FooterRefreshState.REFRESHING }) {
                ActivityIndicator {
                    attr {
                        size(ctx.scaleForDensity(20f), ctx.scaleForDensity(20f))
                        isGrayStyle(ctx.theme.value(true, false))
                    }
                }
            }
            // 其他文字
            addText {
                attr {
                    color(ctx.theme.lightGray2)
                    fontSize(ctx.scaleForDensity(14f))
                    lineHeight(ctx.scaleForDensity(20f))
                    text(ctx.attr.footerText)
                    // The margin applies whether or not the spinner is shown.
                    marginLeft(ctx.scaleForDensity(6f))
                }
            }
        }
    }
}

fun ViewContainer<*, *>.TPFooterContent(init: TPFooterContentView.() -> Unit) {
    addChild(TPFooterContentView(), init)
}
