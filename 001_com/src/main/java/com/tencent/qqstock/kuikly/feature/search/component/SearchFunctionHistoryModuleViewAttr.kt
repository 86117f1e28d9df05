/*
 * Holds the history module's reactive inputs. These are whether to draw the top divider (default
 * true), the observable list of history function entries, and a white-list flag (default false).
 */
package com.tencent.qqstock.kuikly.feature.search.component

import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.kuikly.core.reactive.handler.observableList
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr
import com.tencent.qqstock.kuikly.feature.search.data.SearchFuncBean

internal class SearchFunctionHistoryModuleViewAttr: QSBaseComposeAttr() {

    // 是否显示顶部的分割线
    var showTopDivider by observable(true)

    // 历史功能列表
    var historyFuncList by observableList<SearchFuncBean>()

    // 是否在功能白名单中
    var isInSearchFuncWhiteList by observable(false)
}
