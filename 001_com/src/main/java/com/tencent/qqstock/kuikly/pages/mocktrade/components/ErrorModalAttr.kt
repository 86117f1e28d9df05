/*
 * Holds the error modal's message and button label as observable properties with matching setters.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr

class ErrorModalAttr : QSBaseComposeAttr() {
    
    // 错误消息内容
    var msg: String by observable("")
    /**
     * Defaults to 确定 unless a caller sets another label.
     */
    var btnText: String by observable("确定")

    fun msg(value: String) {
        this.msg = value
    }

    fun btnText(value: String) {
        this.btnText = value
    }
}
