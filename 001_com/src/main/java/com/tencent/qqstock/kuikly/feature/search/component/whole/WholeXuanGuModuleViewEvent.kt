/*
 * Holds a single optional callback that receives a String when the footer is clicked.
 * footerClicked stores the handler and replaces any earlier one. The field stays null until it is
 * set.
 */
package com.tencent.qqstock.kuikly.feature.search.component.whole

import com.tencent.qqstock.kuikly.feature.search.view.CSearchResultBaseViewEvent

/**
 * 综合-选股模块的事件绑定
 */
class WholeXuanGuModuleViewEvent : CSearchResultBaseViewEvent() {
    var footerClickHandler: ((String) -> Unit)? = null
    
    /**
     * 设置底部点击事件回调
     */
    fun footerClicked(handler: (String) -> Unit) {
        this.footerClickHandler = handler
    }
}
