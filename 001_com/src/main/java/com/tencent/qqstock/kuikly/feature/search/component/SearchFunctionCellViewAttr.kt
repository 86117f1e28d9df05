/*
 * Holds a search function cell's display type, function entry, full function list and search text
 * as plain fields. Only isReits is observable, so only changes to it notify observers.
 */
package com.tencent.qqstock.kuikly.feature.search.component

import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr
import com.tencent.qqstock.kuikly.feature.search.data.SearchFuncBean
import com.tencent.qqstock.kuikly.feature.search.model.SearchFuncViewType

class SearchFunctionCellViewAttr: QSBaseComposeAttr() {

    // 显示类型
    var viewType: SearchFuncViewType? = null
    // 功能数据
    var data: SearchFuncBean? = null
    // 功能完整列表
    var funcList: List<SearchFuncBean>? = null
    // 搜索输入的文本
    var searchKey: String = ""

    // 是否为 REITs 功能卡片
    var isReits by observable(false)
}
