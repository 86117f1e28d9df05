/*
 * Renders the empty state: a column that centers one gray line of text, "暂无数据" ("no data yet"),
 * with density-scaled padding above and below.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.marketmaker.view

import com.tencent.kuikly.core.base.ComposeEvent
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.widget.basic.addText

// region 空状态子 View
class MarketMakerEmptyView : QSBaseComposeView<QSBaseComposeAttr, ComposeEvent>() {
    /**
     * The plain base attr and event are enough, because the view takes no inputs and emits no
     * events.
     */
    override fun createAttr(): QSBaseComposeAttr = QSBaseComposeAttr()

    override fun createEvent(): ComposeEvent = ComposeEvent()

    override fun body(): ViewContainer<*, *>.() -> Unit = {
        View {
            attr {
                flexDirectionColumn()
                alignItemsCenter()
                justifyContentCenter()
                paddingTop(scaleForDensity(80f))
                paddingBottom(scaleForDensity(80f))
            }
            addText {
                attr {
                    text("暂无数据")
                    // Font size goes through scaleLimitedGear5, while the padding uses
                    // scaleForDensity, so text and spacing are scaled by separate helpers.
                    fontSize(scaleLimitedGear5(13f))
                    color(theme.lightGray)
                }
            }
        }
    }
}
// endregion
