/*
 * Holds the settings of the correction module: display flags, the reactive list of matched stocks,
 * AI data and the surrounding search context. Only the fields declared with observable or
 * observableList are tracked for updates.
 */
package com.tencent.qqstock.kuikly.feature.search.component.whole

import com.tencent.kuikly.core.reactive.collection.ObservableList
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.kuikly.core.reactive.handler.observableList
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr
import com.tencent.qqstock.kuikly.feature.search.data.SearchAiData
import com.tencent.qqstock.kuikly.feature.search.model.SearchStock
import com.tencent.qqstock.kuikly.feature.search.view.CSearchAllView

class CorrectModuleAttr : QSBaseComposeAttr() {
    var showTopDivider: Boolean by observable(true)
    var showTitle: Boolean by observable(true)
    var correctList: ObservableList<SearchStock> by observableList()
    /**
     * Plain var, so changing input alone is not tracked the way the observable flags are.
     */
    var input: String = ""
    var isShowAiSinglePart: Boolean by observable(false)
    //模块名称
    var moduleName: String = "searchModuleAllGuess"
    var aiData: SearchAiData? by observable(null)
    /**
     * Plain reference to the enclosing search view, and assigning it is not tracked reactively.
     */
    var searchView: CSearchAllView? = null
    /**
     * Plain flag that is read as set and is not reactive.
     */
    var isGuessPreferredScene: Boolean = false
}
