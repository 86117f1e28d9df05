/*
 * Holds the reset card modal's display state, defaulting to hidden, not resettable, empty expiry
 * text, "light" skin and zero safe area; each same-named function assigns its property.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr

class ResetCardModalAttr : QSBaseComposeAttr() {
    /**
     * Observable delegates notify the reactive layer on assignment, so views bound to these values
     * update.
     */
    var visible: Boolean by observable(false)
    var canReset: Boolean by observable(false)
    var expireTimeText: String by observable("")
    var skin: String by observable("light")
    var safeArea: Float by observable(0f)

    fun visible(value: Boolean) { visible = value }
    fun canReset(value: Boolean) { canReset = value }
    fun expireTimeText(value: String) { expireTimeText = value }
    fun skin(value: String) { skin = value }
    fun safeArea(value: Float) { safeArea = value }
}
