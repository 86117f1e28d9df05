package com.tencent.qqstock.kuikly.pages.search.components

import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr

/**
 * @Description: 搜索结果中每个模块的头部
 */

class SearchResultModuleHeaderViewAttr:QSBaseComposeAttr() {
    //是否展示顶部的分割线，默认展示
    var showTopDivider: Boolean by observable(true)
    // 头部标题
    var title: String by observable("")
}
