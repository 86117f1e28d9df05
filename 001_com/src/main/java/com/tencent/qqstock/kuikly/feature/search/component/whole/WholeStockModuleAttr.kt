/*
 * Holds the state that the search stock module renders, mostly as observable fields. Alias
 * properties map other names onto title, allStockNum, maxStockNum, input, moduleName and
 * showTopDivider. Two of their backing fields, input and moduleName, are plain fields, so changes
 * made through those aliases are not observed.
 */
package com.tencent.qqstock.kuikly.feature.search.component.whole

import com.tencent.kuikly.core.reactive.collection.ObservableList
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.kuikly.core.reactive.handler.observableList
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr
import com.tencent.qqstock.kuikly.feature.search.data.SearchAiData
import com.tencent.qqstock.kuikly.feature.search.model.SearchStock
import com.tencent.qqstock.kuikly.feature.search.model.SearchTabEnum
import com.tencent.qqstock.kuikly.feature.search.view.CSearchAllView

/**
 * @Description: 股票模块属性类
 */
class WholeStockModuleAttr : QSBaseComposeAttr() {

    // 顶部Divider是否显示
    var showTopDivider: Boolean by observable(true)

    // 模块标题
    var title: String by observable("股票")

    // 显示的股票条目数量上限
    var maxStockNum: Int by observable(5)

    // 所有股票数量
    var allStockNum: Int by observable(0)

    // 显示的股票列表数据源
    var stockList: ObservableList<SearchStock> by observableList()

    // 是否显示ai view
    var showAiView: Boolean by observable(false)

    // ai data
    var aiData: SearchAiData? by observable(null)

    var searchView: CSearchAllView? = null

    var input: String = ""

    /**
     * This default is not the ETF ranking name, so showETFRankStyle starts out false.
     */
    var moduleName = "searchModuleAllStock"

    // 是否是猜你想搜
    var isGuessPreferredScene = false

    // 是否强制显示查看更多
    var forceShowFooter = false

    // 查看更多文案
    var footerText = ""

    // 所在搜索结果 tab
    var tabType: SearchTabEnum = SearchTabEnum.Whole

    // 模块标题（即 title）
    var sectionTitle: String
        get() = title
        set(value) {
            // Each alias writes through to its backing field, so the aliases backed by observable
            // fields still notify observers.
            title = value
        }

    // 结果总数（即 allStockNum）
    var totalCount: Int
        get() = allStockNum
        set(value) {
            allStockNum = value
        }

    // 显示条数上限（即 maxStockNum）
    var maxShowCount: Int
        get() = maxStockNum
        set(value) {
            maxStockNum = value
        }

    // 是否分屏
    var isSplitScreen: Boolean by observable(false)

    // 搜索词（即 input）
    var resultKey: String
        get() = input
        set(value) {
            // input is not observable, so a key set through resultKey triggers no update.
            input = value
        }

    // 首位股票是否已加自选
    var firstStockAdded: Boolean by observable(false)

    // ETF 排行样式（行前显示排名序号）
    var showETFRankStyle: Boolean
        get() = moduleName == "searchModuleETFRanking"
        set(value) {
            // Only true changes moduleName. Setting false leaves it unchanged, so a module once
            // switched to ETF ranking stays switched.
            if (value) {
                moduleName = "searchModuleETFRanking"
            }
        }

    // 隐藏顶部间距（即不显示顶部 Divider）
    var hideTopMargin: Boolean
        get() = !showTopDivider
        set(value) {
            // Inverted: setting hideTopMargin to true sets showTopDivider to false, and reading it
            // returns the opposite of the divider flag.
            showTopDivider = !value
        }

    // 相关ETF所关联的个股
    var relatedStock: SearchStock? by observable(null)
}
