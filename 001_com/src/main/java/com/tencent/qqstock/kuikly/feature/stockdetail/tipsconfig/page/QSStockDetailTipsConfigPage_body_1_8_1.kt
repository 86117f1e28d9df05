/*
 * Builds the load-failure view. The div takes its parent's free space and centres its content. A
 * tap anywhere on it calls page.showRetryDialog with a fixed failure message, and one text label
 * shows the retry prompt.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipsconfig.page

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class QSStockDetailTipsConfigPage_body_1_8_1(private val page: QSStockDetailTipsConfigPage) : Function1<DivView, Unit> {
    override fun invoke(p1: DivView) {
        p1.attr {
            // flex(1F) makes the div fill the remaining space, so the whole area is the tap target
            // and not just the label.
            flex(1F)
            justifyContentCenter()
            alignItemsCenter()
        }
        p1.event {
            click {
                page.showRetryDialog("设置加载失败！")
            }
        }
        p1.addText {
            attr {
                text("加载失败，点击重试")
                // The 14F size is scaled by page.scaleLimitedGear5 rather than used as it is.
                fontSize(page.scaleLimitedGear5(14F))
                color(page.theme.primary)
            }
        }
    }
}
