package com.tencent.qqstock.kuikly.feature.search.view

import com.tencent.qqstock.kuikly.feature.search.data.SearchAiData
import com.tencent.qqstock.kuikly.feature.search.model.SearchStock

/**
 * 搜索结果页，综合结果view的事件
 */
class CSearchAllViewEvent : CSearchResultBaseViewEvent() {
    /**
     * Only one handler is held; each registration replaces the previous one, and nothing runs
     * while it stays null.
     */
    var postDataUpdateHandler: ((isError: Boolean, searchCodeError: Boolean, stockBasicList: List<SearchStock>, showFuncLoop: Boolean, showAgentEntry: Boolean, aiData : SearchAiData) -> Unit)? = null

    /**
     * Registering again overwrites the earlier handler rather than adding a second listener.
     */
    fun postDataUpdate(handler: (isError: Boolean, searchCodeError: Boolean, stockBasicList: List<SearchStock>, showFuncLoop: Boolean, showAgentEntry: Boolean, aiData : SearchAiData) -> Unit) {
        postDataUpdateHandler = handler
    }
}
