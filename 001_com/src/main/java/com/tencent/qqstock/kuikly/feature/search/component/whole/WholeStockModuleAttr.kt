package com.tencent.qqstock.kuikly.feature.search.component.whole

import com.tencent.kuikly.core.reactive.collection.ObservableList
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.kuikly.core.reactive.handler.observableList
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr
import com.tencent.qqstock.kuikly.feature.search.data.SearchAiData
import com.tencent.qqstock.kuikly.feature.search.model.SearchStock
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

    /**
     * Plain property, not observable. Set it before use; it stays null otherwise.
     */
    var searchView: CSearchAllView? = null

    /**
     * Plain property, so updates do not notify observers.
     */
    var input: String = ""

    /**
     * Plain default, not observable. Reassigning it later notifies no observer.
     */
    var moduleName = "searchModuleAllStock"

    // 是否是猜你想搜
    var isGuessPreferredScene = false

    // 是否强制显示查看更多
    var forceShowFooter = false

    // 查看更多文案
    var footerText = ""
}
