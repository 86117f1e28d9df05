package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platehighlights.view

import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr

/**
 * 板块亮点Section标题组件
 *
 * 支持：
 * 1. 标题文本
 * 2. 副标题文本
 * 3. 可选的箭头图标
 * 4. 可选的info图标
 */
class PlateSectionTitleAttr : QSBaseComposeAttr() {
    /**
     * 主标题文本
     */
    var title: String by observable("")

    /**
     * 副标题文本
     */
    var subTitle: String by observable("")

    /**
     * 是否显示箭头图标
     */
    var showArrow: Boolean by observable(false)

    /**
     * 是否显示info图标
     */
    var showInfoIcon: Boolean by observable(false)
}
