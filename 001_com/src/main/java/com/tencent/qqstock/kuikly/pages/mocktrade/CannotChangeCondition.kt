/*
 * This predicate for vif is true when the order has no "canChange" key or the key is false.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject

class CannotChangeCondition(
    private val order: JSONObject
) : () -> Boolean {
    override fun invoke(): Boolean {
        return !order.optBoolean("canChange", false)
    }
}
