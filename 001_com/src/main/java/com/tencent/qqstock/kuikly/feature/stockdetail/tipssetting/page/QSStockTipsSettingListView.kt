package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.page

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.ComposeEvent
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.directives.vforIndex
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.ActivityIndicator
import com.tencent.kuikly.core.views.List
import com.tencent.kuikly.core.views.Refresh
import com.tencent.kuikly.core.views.Text
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.feature.stockdetail.tipsconfig.component.pushNoticeBar
import com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.data.TipsListItem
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
        val ctx = this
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
            List {
                attr {
                    flex(1f)
                }
                Refresh {
                    ref {
                        page.refreshRef = it
                    }
                    attr {
                        height(50f)
                        allCenter()
                    }
                    event {
                        refreshStateDidChange { page.onRefreshStateChanged(it) }
                    }
                    Text {
                        attr {
                            text(page.refreshText)
                            fontSize(13f)
                            color(page.theme.lightGray)
                        }
                    }
                }
                vforIndex({ page.tipsList }) { item, index, _ ->
                    ctx.addCell(this, page, item, index)
                }
            }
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

    private fun addCell(container: ViewContainer<*, *>, page: QSStockTipsSettingPage, item: TipsListItem, index: Int) {
        container.View {
            attr {
                flexDirectionColumn()
                padding(12f, 15f, 12f, 15f)
                marginBottom(6f)
                backgroundColor(page.theme.contentLayer)
            }
            event {
                click { page.onCellClick(item) }
            }
            View {
                attr {
                    flexDirectionRow()
                    alignItemsCenter()
                }
                Text {
                    attr {
                        text(item.stockName)
                        fontSize(16f)
                        color(page.theme.heavyGray)
                    }
                }
                Text {
                    attr {
                        text(item.stockCode)
                        fontSize(12f)
                        marginLeft(6f)
                        flex(1f)
                        color(page.theme.lightGray)
                    }
                }
                Text {
                    attr {
                        text(item.quote?.price ?: "")
                        fontSize(14f)
                        marginRight(6f)
                        color(page.theme.heavyGray)
                    }
                }
                Text {
                    attr {
                        text(item.quote?.range ?: "")
                        fontSize(14f)
                        marginRight(12f)
                        color(page.theme.heavyGray)
                    }
                }
                Text {
                    attr {
                        text("编辑")
                        fontSize(14f)
                        marginRight(12f)
                        color(page.theme.primary)
                    }
                    event {
                        click { page.onEditItem(item) }
                    }
                }
                Text {
                    attr {
                        text("删除")
                        fontSize(14f)
                        color(page.theme.primary)
                    }
                    event {
                        click { page.onDeleteItem(item) }
                    }
                }
            }
            // A folded cell shows only its first three alerts.
            val shown = if (item.enableExpand && !item.expand) item.itemList.take(3) else item.itemList
            shown.forEach { config ->
                View {
                    attr {
                        flexDirectionRow()
                        marginTop(8f)
                    }
                    Text {
                        attr {
                            text(config.itemName)
                            fontSize(14f)
                            flex(1f)
                            color(page.theme.midGray)
                        }
                    }
                    Text {
                        attr {
                            text(config.itemDesc)
                            fontSize(14f)
                            color(page.theme.heavyGray)
                        }
                    }
                }
            }
            if (item.enableExpand) {
                Text {
                    attr {
                        text(if (item.expand) "收起" else "展开")
                        fontSize(14f)
                        marginTop(8f)
                        color(page.theme.lightGray)
                    }
                    event {
                        click { page.onToggleExpand(index) }
                    }
                }
            }
        }
    }
}

internal fun ViewContainer<*, *>.QSStockTipsSettingListView(init: QSStockTipsSettingListView.() -> Unit) {
    addChild(QSStockTipsSettingListView(), init)
}
