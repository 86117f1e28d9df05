/*
 * Holds the settings for one row of functions. rowData, isFirstRow and expanded are observable, so
 * changing them re-renders the row. searchKey and allFuncList are plain fields that are set
 * alongside them.
 */
package com.tencent.qqstock.kuikly.feature.search.component.whole

import com.tencent.kuikly.core.reactive.collection.ObservableList
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.kuikly.core.reactive.handler.observableList
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr
import com.tencent.qqstock.kuikly.feature.search.data.SearchFuncBean

class WholeFunctionModuleRowViewAttr : QSBaseComposeAttr() {

    var rowData: ObservableList<SearchFuncBean> by observableList()
    var isFirstRow: Boolean by observable(false)
    var searchKey: String = ""
    var allFuncList: List<SearchFuncBean>? = null
    var expanded: Boolean by observable(false)
}
