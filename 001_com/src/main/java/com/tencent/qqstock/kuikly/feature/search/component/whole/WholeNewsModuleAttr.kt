/*
 * Holds the reactive state that the search news module renders. Three alias properties forward
 * reads and writes to existing fields, so either name reaches the same value.
 */
package com.tencent.qqstock.kuikly.feature.search.component.whole

import com.tencent.kuikly.core.reactive.collection.ObservableList
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.kuikly.core.reactive.handler.observableList
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr
import com.tencent.qqstock.kuikly.feature.search.data.SearchNewsBean
import com.tencent.qqstock.kuikly.feature.search.view.CSearchAllView

/**
 * @Description: 新闻模块属性类
 */
class WholeNewsModuleAttr : QSBaseComposeAttr() {

    // 顶部Divider是否显示
    var showTopDivider: Boolean by observable(true)

    // 模块最多显示的新闻条目数量
    var maxNewsNum: Int by observable(3)

    // 所有新闻条目数量
    var allNewsNum: Int by observable(0)

    // 新闻列表数据
    var newsList: ObservableList<SearchNewsBean.NewsItemData> by observableList()

    // 是否存在更多新闻
    var hasNext: Int by observable(0)

    var searchView: CSearchAllView? = null

    var input: String = ""

    // 是否存在更多新闻（即 hasNext）
    var newsHasNext: Int
        get() = hasNext
        set(value) {
            // Writes through to the observable hasNext, so setting the alias still notifies
            // observers.
            hasNext = value
        }

    // 新闻总数（即 allNewsNum）
    var totalCount: Int
        get() = allNewsNum
        set(value) {
            // Same write-through, this time to the observable allNewsNum.
            allNewsNum = value
        }

    // 是否分屏
    var isSplitScreen: Boolean by observable(false)

    // 搜索词（即 input）
    var resultKey: String
        get() = input
        set(value) {
            // input is a plain field, so a key set here does not notify the reactive system.
            input = value
        }
}
