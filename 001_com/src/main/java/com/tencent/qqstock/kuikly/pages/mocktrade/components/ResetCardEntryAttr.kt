/*
 * Holds the entry's observable inputs. The defaults are a "light" skin and both flags false, so a
 * fresh entry renders dimmed with no red dot until canReset is set.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr

class ResetCardEntryAttr : QSBaseComposeAttr() {

    var skin: String by observable("light")
    var showRedDot: Boolean by observable(false) // 是否显示红点
    var canReset: Boolean by observable(false)

    fun skin(value: String) {
        this.skin = value
    }
    fun showRedDot(value: Boolean) {
        this.showRedDot = value
    }
    fun canReset(value: Boolean) {
        this.canReset = value
    }
}
