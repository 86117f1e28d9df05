/*
 * Stores one footer-click callback that takes the module name; footerClicked overwrites any
 * earlier one, and it stays null until set.
 */
package com.tencent.qqstock.kuikly.pages.search.components.whole

import com.tencent.kuikly.core.base.ComposeEvent

/**
 * 搜索结果页股票模块事件
 */
class WholeStockModuleEvent : ComposeEvent() {

    var footerClickHandler: ((String) -> Unit)? = null

    fun footerClicked(handler: ((moduleName: String) -> Unit)) {
        footerClickHandler = handler
    }

}
