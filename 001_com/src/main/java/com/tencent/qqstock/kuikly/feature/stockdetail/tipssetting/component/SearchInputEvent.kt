/*
 * Handles each input change. Empty text sends the view back to the self-stock list; any other text
 * switches to search mode, logs a tracking event and starts a delayed search.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.component

import com.tencent.kuikly.core.pager.IPager
import com.tencent.kuikly.core.views.InputParams
import com.tencent.qqstock.kuikly.base.trackEvent

/**
 * 搜索输入框事件: 输入变化时切换为搜索模式 + 延迟 300ms 触发搜索; 清空时回到自选列表
 */
internal class SearchInputEvent(private val view: SearchStockView) : (InputParams) -> Unit {
    override fun invoke(params: InputParams) {
        val text = params.text
        view.searchText = text
        if (text.isEmpty()) {
            view.isSearchMode = false
            view.headerTitle = "自选列表"
            view.searchResultList.clear()
            // Clearing searchTimer means a request still in flight fails performSearch's timer
            // check, so its results never refill the list.
            view.searchTimer = null
        } else {
            view.isSearchMode = true
            view.headerTitle = "搜索结果"
            (view.pager as IPager).trackEvent(
                "jichu.xtsz_gupiaotixingshezhi.stockpricetips_search_input"
            )
            // This runs on every keystroke; performSearch cancels the pending timer and restarts
            // its 300 ms delay.
            view.performSearch(text)
        }
    }
}
