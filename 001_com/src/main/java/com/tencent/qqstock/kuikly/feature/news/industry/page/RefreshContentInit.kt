/*
 * Configures the refresh content area by applying HangYeRefreshContentConfig, built from the same
 * page view, as its attributes.
 */
package com.tencent.qqstock.kuikly.feature.news.industry.page

import com.tencent.qqstock.kuikly.widget.list.TPRefreshContentView

internal class RefreshContentInit(
    private val view: HangYePageView
) : (TPRefreshContentView) -> Unit {
    override fun invoke(content: TPRefreshContentView) {
        content.attr(HangYeRefreshContentConfig(view))
    }
}
