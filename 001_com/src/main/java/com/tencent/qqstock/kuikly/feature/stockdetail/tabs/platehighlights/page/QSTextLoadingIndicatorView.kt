/*
 * Builds a centered row with density-scaled padding that shows a fixed gray loading text.
 * createAttr and createEvent supply the empty attribute and event types. body returns the layout
 * block that the container runs.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platehighlights.page

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleIntLimitedGear5
import com.tencent.qqstock.kuikly.widget.basic.addText

class QSTextLoadingIndicatorView : QSBaseComposeView<QSTextLoadingIndicatorAttr, QSTextLoadingIndicatorEvent>() {

    override fun createAttr(): QSTextLoadingIndicatorAttr {
        return QSTextLoadingIndicatorAttr()
    }

    override fun createEvent(): QSTextLoadingIndicatorEvent {
        return QSTextLoadingIndicatorEvent()
    }

    override fun body(): ViewContainer<*, *>.() -> Unit {
        // Keeps a reference to the view itself. Inside the returned block and the nested attr
        // blocks, this refers to the container and child views instead, but the scaling helpers
        // and the theme come from this view.
        val ctx = this
        return {
            View {
                attr {
                    flexDirectionRow()
                    justifyContentCenter()
                    alignItemsCenter()
                    padding(ctx.scaleForDensity(20f))
                }
                
                // 文字占位
                addText {
                    attr {
                        text("加载中...")
                        fontSize(ctx.scaleIntLimitedGear5(14))
                        color(ctx.theme.midGray)
                    }
                }
            }
        }
    }
}
