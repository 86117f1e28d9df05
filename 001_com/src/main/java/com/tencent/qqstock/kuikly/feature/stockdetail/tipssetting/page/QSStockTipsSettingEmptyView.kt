/*
 * Builds the stock alert page's empty state: a full-height column whose upper area centres a
 * picture and a "no data" text, with the add-alert button below. Theme colours, images and the
 * click handler all come from the pager, which is cast to QSStockTipsSettingPage. addTipsButton is
 * also used by the list view, so both states show the same button, and it calls the page's
 * onAddButtonClick.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.page

import com.tencent.kuikly.core.base.ComposeEvent
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.views.Image
import com.tencent.kuikly.core.views.Text
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr
import com.tencent.qqstock.kuikly.base.QSBaseComposeView

/**
 * Shown when the user has no stock alerts: an empty-state picture and text, and the button that
 * adds an alert.
 */
internal class QSStockTipsSettingEmptyView : QSBaseComposeView<QSBaseComposeAttr, ComposeEvent>() {

    override fun createAttr() = QSBaseComposeAttr()

    override fun createEvent() = ComposeEvent()

    override fun body(): ViewBuilder {
        // The as cast throws ClassCastException if this view is built under any other pager.
        val page = pager as QSStockTipsSettingPage
        return {
            attr {
                flexDirectionColumn()
                backgroundColor(page.theme.background)
            }
            View {
                attr {
                    // flex(1f) makes this area take all the height left over after the button,
                    // which keeps the button at the bottom of the column.
                    flex(1f)
                    allCenter()
                }
                Image {
                    attr {
                        size(55f, 66f)
                        src(page.theme.commonSkinImageAssert("search_empty.png"))
                        // resizeContain fits the whole picture inside the 55 by 66 box without
                        // cropping it.
                        resizeContain()
                    }
                }
                Text {
                    attr {
                        marginTop(16f)
                        text("暂无数据")
                        fontSize(15f)
                        color(page.theme.lightGray)
                    }
                }
            }
            addTipsButton(page)
        }
    }
}

internal fun ViewContainer<*, *>.QSStockTipsSettingEmptyView(init: QSStockTipsSettingEmptyView.() -> Unit) {
    addChild(QSStockTipsSettingEmptyView(), init)
}

/** The bottom button that opens the stock search to add an alert. */
internal fun ViewContainer<*, *>.addTipsButton(page: QSStockTipsSettingPage) {
    View {
        attr {
            margin(10f, 15f, 10f, 15f)
            height(44f)
            borderRadius(4f)
            backgroundColor(page.theme.primary)
            allCenter()
        }
        event {
            // The handler calls the page when the button is tapped, so it uses the page's state at
            // that moment.
            click { page.onAddButtonClick() }
        }
        Text {
            attr {
                text("+ 添加股票提醒")
                fontSize(16f)
                color(page.theme.white)
            }
        }
    }
}
