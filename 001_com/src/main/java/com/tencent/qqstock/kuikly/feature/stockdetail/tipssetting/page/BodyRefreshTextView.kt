/*
 * Sets up the refresh header's text view by applying BodyRefreshTextAttr, which shows the page's
 * refreshText prompt.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.page

import com.tencent.kuikly.core.views.TextView

/**
 * Refresh header text view.
 */
internal class BodyRefreshTextView(
    private val page: QSStockTipsSettingPage,
) : (TextView) -> Unit {
    override fun invoke(textView: TextView) {
        textView.attr(BodyRefreshTextAttr(page))
    }
}
