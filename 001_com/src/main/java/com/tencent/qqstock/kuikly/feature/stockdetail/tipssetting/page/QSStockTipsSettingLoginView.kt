package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.page

import com.tencent.kuikly.core.base.ComposeEvent
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.views.Text
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.data.TipsListPageStatus

/**
 * Shown when the alert list could not be loaded (or the user is not signed in): a tap anywhere
 * reloads the list.
 */
internal class QSStockTipsSettingLoginView : QSBaseComposeView<QSBaseComposeAttr, ComposeEvent>() {

    override fun createAttr() = QSBaseComposeAttr()

    override fun createEvent() = ComposeEvent()

    override fun body(): ViewBuilder {
        val page = pager as QSStockTipsSettingPage
        return {
            View {
                attr {
                    flex(1f)
                    allCenter()
                }
                event {
                    click {
                        // LOADING first, so the retry shows at once while the login check runs.
                        page.pageStatus = TipsListPageStatus.LOADING
                        page.loadTipsList()
                    }
                }
                Text {
                    attr {
                        text("加载失败，点击重试")
                        fontSize(14f)
                        color(page.theme.primary)
                    }
                }
            }
        }
    }
}

internal fun ViewContainer<*, *>.QSStockTipsSettingLoginView(init: QSStockTipsSettingLoginView.() -> Unit) {
    addChild(QSStockTipsSettingLoginView(), init)
}
