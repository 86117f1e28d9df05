/*
 * Copies the page's loading flag and refresh label into the header content, so the header shows
 * whatever the refresh event handler last set.
 */
package com.tencent.qqstock.kuikly.feature.news.industry.page

import com.tencent.qqstock.kuikly.widget.list.TPRefreshContentViewAttr

internal class HangYeRefreshContentConfig(private val ctx: HangYePageView) :
    (TPRefreshContentViewAttr) -> Unit {

    override operator fun invoke(attr: TPRefreshContentViewAttr) {
        with(ctx) {
            attr.isLoadingData = isLoadingData
            attr.refreshText = refreshText
        }
    }
}
