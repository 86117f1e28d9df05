/*
 * Builds the notice row: it applies the page's shared notice row style, then lets the page's
 * switch-row builder fill the row using the key "notice", a label string and a change handler.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipsconfig.page

import com.tencent.kuikly.core.views.DivView

internal class NoticeRowBuilder(
    private val page: QSStockDetailTipsConfigPage
) : Function1<DivView, Unit> {
    override fun invoke(QSView: DivView) {
        QSView.attr(page.noticeRowAttr)
        // This key must match the one NoticeSwitchChangedHandler reports, so the switch and its
        // change refer to the same setting.
        page.buildSwitchRow(
                "notice",
                "\u516c\u544a\u63d0\u9192",
                NoticeSwitchChangedHandler(page)
        ).invoke(QSView)
    }
}
