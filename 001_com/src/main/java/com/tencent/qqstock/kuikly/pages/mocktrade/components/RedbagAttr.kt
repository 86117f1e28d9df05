/*
 * Holds the amount and platform that a redbag view reads. Each value is an observable property,
 * and each has a setter function for builder-style assignment.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr

class RedbagAttr : QSBaseComposeAttr() {
    /**
     * Starts at 0.0 until amount() is called.
     */
    var amount: Double by observable(0.0)
    var platform: String by observable("")

    fun amount(value: Double) {
        amount = value
    }

    fun platform(value: String) {
        platform = value
    }
}
