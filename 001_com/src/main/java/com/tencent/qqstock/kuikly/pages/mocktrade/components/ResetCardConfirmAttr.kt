/*
 * Holds observable visible, loading and skin values for a reset-card confirm view, and each setter
 * function only assigns its property.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr

class ResetCardConfirmAttr : QSBaseComposeAttr() {
    /**
     * Starts hidden and not loading.
     */
    var visible: Boolean by observable(false)
    var loading: Boolean by observable(false)
    /**
     * Defaults to "light" until skin() is called.
     */
    var skin: String by observable("light")

    fun visible(value: Boolean) {
        visible = value
    }

    fun loading(value: Boolean) {
        loading = value
    }

    fun skin(value: String) {
        skin = value
    }
}
