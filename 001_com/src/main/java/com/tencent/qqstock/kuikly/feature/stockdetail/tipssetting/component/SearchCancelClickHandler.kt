/*
 * On a cancel tap, reports a tracking event through the stock view's pager, then runs the view's
 * onCancel callback.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.component

import com.tencent.kuikly.core.base.event.ClickParams
import com.tencent.qqstock.kuikly.base.trackEvent

internal class SearchCancelClickHandler(private val stockView: SearchStockView) : (ClickParams) -> Unit {
    override fun invoke(it: ClickParams) {
        // 上报取消按钮点击
        stockView.pager.trackEvent("jichu.xtsz_gupiaotixingshezhi.stockpricetips_search_cancel_click")
        // When onCancel is null, the safe call skips it, so the tap is only tracked.
        stockView.event.onCancel?.invoke()
    }
}
