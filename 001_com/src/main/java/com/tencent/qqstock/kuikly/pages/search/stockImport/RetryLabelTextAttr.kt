/*
 * Sets the retry label's message from the page's content state, then centres the label. It also
 * applies the theme's light gray colour and a 14 size scaled through scaleLimitedGear5.
 */
package com.tencent.qqstock.kuikly.pages.search.stockImport

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.feature.search.stockimport.ContentState
import com.tencent.qqstock.kuikly.feature.search.stockimport.ImporterResultPage

/**
 * Description: 重试 - 文案
 */
internal class RetryLabelTextAttr(private val page: ImporterResultPage) : ((TextAttr) -> Unit) {
    override fun invoke(p1: TextAttr) {
        // For any state other than NETWORK_FAILED or SERVER_ERROR, no text is set here, but the
        // alignment, colour and size still apply.
        if (page.contentState == ContentState.NETWORK_FAILED) {
            // 网络失败提示：[网络失败，点击重试]
            p1.text("网络失败，点击重试")
        } else if (page.contentState == ContentState.SERVER_ERROR) {
            // 服务错误提示：[服务器错误，点击重试]
            p1.text("服务器错误，点击重试")
        }

        p1.alignSelfCenter()
        p1.color(page.theme.lightGray)
        p1.fontSize(page.scaleLimitedGear5(14f))
    }
}
