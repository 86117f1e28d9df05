/*
 * Holds the callbacks for the combined search result view. Each registration method stores its
 * lambda in the matching nullable field. Each event keeps exactly one handler, so registering
 * again replaces the earlier one. A field stays null until its registration method runs, so code
 * that fires an event has to use a safe call. Registration order does not matter.
 */
package com.tencent.qqstock.kuikly.feature.search.view

import com.tencent.qqstock.kuikly.feature.search.data.SearchAiData
import com.tencent.qqstock.kuikly.feature.search.data.SearchFuncBean
import com.tencent.qqstock.kuikly.feature.search.model.SearchStock

/**
 * 搜索结果页，综合结果view的事件
 */
class CSearchAllViewEvent : CSearchResultBaseViewEvent() {
    /**
     * The handler receives the loaded result state in one call: two error flags, the stock list,
     * and whether to show the function loop and the agent entry. The AI data may be null.
     */
    var postDataUpdateHandler: ((isError: Boolean, searchCodeError: Boolean, stockBasicList: List<SearchStock>, showFuncLoop: Boolean, showAgentEntry: Boolean, aiData : SearchAiData?) -> Unit)? = null

    fun postDataUpdate(handler: (isError: Boolean, searchCodeError: Boolean, stockBasicList: List<SearchStock>, showFuncLoop: Boolean, showAgentEntry: Boolean, aiData : SearchAiData?) -> Unit) {
        postDataUpdateHandler = handler
    }

    /**
     * The handler receives the clicked function bean and its originItemIndex.
     */
    var funcClickHandler: ((funcBean: SearchFuncBean, originItemIndex: Int) -> Unit)? = null

    fun funcClick(handler: (funcBean: SearchFuncBean, originItemIndex: Int) -> Unit) {
        funcClickHandler = handler
    }

    var moreFuncClickHandler: (() -> Unit)? = null

    fun moreFuncClick(handler: () -> Unit) {
        moreFuncClickHandler = handler
    }

    /**
     * The handler receives the strategy id, plus isFromTop and originPosition, which describe
     * where the item sat.
     */
    var xuanguClickHandler: ((strategyId: String, isFromTop: Boolean, originPosition: Int) -> Unit)? = null

    fun xuanguClick(handler: (strategyId: String, isFromTop: Boolean, originPosition: Int) -> Unit) {
        xuanguClickHandler = handler
    }

    var xuanguMoreClickHandler: (() -> Unit)? = null

    fun xuanguMoreClick(handler: () -> Unit) {
        xuanguMoreClickHandler = handler
    }

    /**
     * The handler receives the query text of the clicked question.
     */
    var questionClickHandler: ((queryInfo: String) -> Unit)? = null

    fun questionClick(handler: (queryInfo: String) -> Unit) {
        questionClickHandler = handler
    }

    /**
     * The handler receives the target page name and the stock code.
     */
    var marketClickHandler: ((pageName: String, stockCode: String) -> Unit)? = null

    fun marketClick(handler: (pageName: String, stockCode: String) -> Unit) {
        marketClickHandler = handler
    }

    /**
     * The handler receives the stock, its originPosition, and isFromTop.
     */
    var stockClickHandler: ((stock: SearchStock, originPosition: Int, isFromTop: Boolean) -> Unit)? = null

    fun stockClick(handler: (stock: SearchStock, originPosition: Int, isFromTop: Boolean) -> Unit) {
        stockClickHandler = handler
    }

    /**
     * The handler also receives the added flag alongside the stock and its position.
     */
    var addClickHandler: ((stock: SearchStock, added: Boolean, originPosition: Int, isFromTop: Boolean) -> Unit)? = null

    fun addClick(handler: (stock: SearchStock, added: Boolean, originPosition: Int, isFromTop: Boolean) -> Unit) {
        addClickHandler = handler
    }

    var toStockResultHandler: (() -> Unit)? = null

    fun toStockResult(handler: () -> Unit) {
        toStockResultHandler = handler
    }

    /**
     * Unlike the other result-switch handlers, this one receives the search key.
     */
    var toSecResultHandler: ((searchKey: String) -> Unit)? = null

    fun toSecResult(handler: (searchKey: String) -> Unit) {
        toSecResultHandler = handler
    }

    var toFundResultHandler: (() -> Unit)? = null

    fun toFundResult(handler: () -> Unit) {
        toFundResultHandler = handler
    }

    var newsClickHandler: ((newsId: String) -> Unit)? = null

    fun newsClick(handler: (newsId: String) -> Unit) {
        newsClickHandler = handler
    }

    var newsMoreClickHandler: (() -> Unit)? = null

    fun newsMoreClick(handler: () -> Unit) {
        newsMoreClickHandler = handler
    }

    var toUserResultHandler: (() -> Unit)? = null

    fun toUserResult(handler: () -> Unit) {
        toUserResultHandler = handler
    }

    var toEtfResultHandler: (() -> Unit)? = null

    fun toEtfResult(handler: () -> Unit) {
        toEtfResultHandler = handler
    }

    var toEtfRankResultHandler: (() -> Unit)? = null

    fun toEtfRankResult(handler: () -> Unit) {
        toEtfRankResultHandler = handler
    }

    var toJuBaoHandler: (() -> Unit)? = null

    fun toJuBao(handler: () -> Unit) {
        toJuBaoHandler = handler
    }

    /**
     * This field ends in Event rather than Handler, but it is set and replaced the same way as the
     * others.
     */
    var firstStockCardAddBtnClickEvent: (() -> Unit)? = null

    fun firstStockCardAddBtnClick(handler: () -> Unit) {
        firstStockCardAddBtnClickEvent = handler
    }
}
