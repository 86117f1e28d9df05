package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.page

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.ComposeEvent
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.ActivityIndicator
import com.tencent.kuikly.core.views.List
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.feature.stockdetail.tipsconfig.component.pushNoticeBar
import com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.data.TipsListPageStatus

/**
 * The user's stock alerts: the push-off notice, a pull-to-refresh list with one cell per stock
 * (its alerts, folded to three when there are more, edit and delete), the add button, and a
 * covering spinner while a delete runs.
 */
internal class QSStockTipsSettingListView : QSBaseComposeView<QSBaseComposeAttr, ComposeEvent>() {

    override fun createAttr() = QSBaseComposeAttr()

    override fun createEvent() = ComposeEvent()

    override fun body(): ViewBuilder {
        val page = pager as QSStockTipsSettingPage
        return {
            attr {
                flexDirectionColumn()
                backgroundColor(page.theme.background)
            }
            vif({ page.pushNoticeVisible }) {
                pushNoticeBar {
                    event {
                        onOpenClick = { page.onPushOpenClick() }
                        onCloseClick = { page.onPushCloseClick() }
                    }
                }
            }
            // The list from the tree's pieces: its attr, the refresh header and one TipsItemCellView per stock
            List(TipsListConfig(page))
            addTipsButton(page)
            vif({ page.pageStatus == TipsListPageStatus.DELETING }) {
                View {
                    attr {
                        positionAbsolute()
                        left(0f)
                        right(0f)
                        top(0f)
                        bottom(0f)
                        allCenter()
                        backgroundColor(Color(0x80000000))
                    }
                    ActivityIndicator {}
                }
            }
        }
    }
}

internal fun ViewContainer<*, *>.QSStockTipsSettingListView(init: QSStockTipsSettingListView.() -> Unit) {
    addChild(QSStockTipsSettingListView(), init)
}
