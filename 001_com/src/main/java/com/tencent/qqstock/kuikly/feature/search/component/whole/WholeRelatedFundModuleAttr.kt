/*
 * Holds the related-fund module's state. Unlike the stock and news attrs, input is observable
 * here, so changes to it notify observers, while scene is a plain field.
 */
package com.tencent.qqstock.kuikly.feature.search.component.whole

import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr
import com.tencent.qqstock.kuikly.feature.search.data.SearchRelatedFundBean
import com.tencent.qqstock.kuikly.feature.search.view.CSearchResultBaseViewAttr

/**
 * @Description: 基金模块（相关基金）
 */
class WholeRelatedFundModuleAttr : QSBaseComposeAttr() {

    // 顶部Divider是否显示
    var showTopDivider: Boolean by observable(true)

    // 模块内容
    var relatedFundBean: SearchRelatedFundBean? by observable(null)

    var searchView: CSearchResultBaseViewAttr? = null

    var input: String by observable("")

    // 场景
    var scene = "searchSceneAll"
}
