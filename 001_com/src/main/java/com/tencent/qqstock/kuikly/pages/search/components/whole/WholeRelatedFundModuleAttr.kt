/*
 * Reactive state for the related-fund module: divider flag, fund data, query, host view attributes
 * and a scene tag.
 */
package com.tencent.qqstock.kuikly.pages.search.components.whole

import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr
import com.tencent.qqstock.kuikly.pages.search.CSearchResultBaseViewAttr
import com.tencent.qqstock.kuikly.pages.search.request.data.SearchRelatedFundBean

class WholeRelatedFundModuleAttr : QSBaseComposeAttr() {
    var showTopDivider: Boolean by observable(true)
    var relatedFundBean: SearchRelatedFundBean? by observable(null)
    var searchView: CSearchResultBaseViewAttr? = null
    /**
     * Unlike the plain input in the other module attrs, this query is observable, so changing it
     * triggers view updates.
     */
    var input by observable("")
    var scene: String = "searchSceneAll"
}
