/*
 * Holds the block's inputs: the entries to lay out four per row, and the header title.
 */
package com.tencent.qqstock.kuikly.feature.search.component

import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr
import com.tencent.qqstock.kuikly.feature.search.data.SearchFuncBean

/**
 * 全部功能分组组件 Attr
 */
class SearchAllFuncListModuleViewAttr : QSBaseComposeAttr() {

    var funcList: List<SearchFuncBean>? = null

    /**
     * 标题
     */
    var title: String = ""
}
