/*
 * Holds the attributes of the related ETF module: a divider flag, the reactive ETF list, the
 * current input and the scene key.
 */
package com.tencent.qqstock.kuikly.feature.search.component.whole

import com.tencent.kuikly.core.reactive.collection.ObservableList
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.kuikly.core.reactive.handler.observableList
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr
import com.tencent.qqstock.kuikly.feature.search.model.SearchStock
import com.tencent.qqstock.kuikly.feature.search.view.CSearchResultBaseViewAttr

class RelatedEtfModuleAttr : QSBaseComposeAttr() {
    var showTopDivider: Boolean by observable(true)
    var relatedEtfList: ObservableList<SearchStock> by observableList()
    /**
     * searchView and scene are plain fields, so changing them is not tracked the way input and the
     * list are.
     */
    var searchView: CSearchResultBaseViewAttr? = null
    var input: String by observable("")
    var scene: String = "searchSceneAll"
}
