/*
 * Holds the empty-state tip's text and two visibility flags as observable properties.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr

class EmptyTipsAttr : QSBaseComposeAttr() {
    
    // 显示的文本内容
    var text: String by observable("")
    
    // 是否显示“买什么”提示
    var showBuyWhat: Boolean by observable(false)
    
    // 是否显示图标
    var showIcon: Boolean by observable(true)

    /**
     * Each setter writes through the observable delegate. showIcon starts true and showBuyWhat
     * starts false, so only the icon shows by default.
     */
    fun text(value: String) {
        this.text = value
    }

    fun showBuyWhat(value: Boolean) {
        this.showBuyWhat = value
    }

    fun showIcon(value: Boolean) {
        this.showIcon = value
    }
}
