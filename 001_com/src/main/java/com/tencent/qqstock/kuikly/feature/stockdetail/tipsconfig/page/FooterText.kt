/*
 * Footer text builder that hands both its content and its styling to FooterTextAttr.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipsconfig.page

import com.tencent.kuikly.core.views.TextView

/**
 * 底部文字 - text 回调类
 */
internal class FooterText(private val ctx: QSStockDetailTipsConfigPage) : (TextView) -> Unit {
    override fun invoke(view: TextView) {
        view.attr(FooterTextAttr(ctx))
    }
}
