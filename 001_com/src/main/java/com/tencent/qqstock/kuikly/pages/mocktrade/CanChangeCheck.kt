/*
 * Reports whether an order may be changed by reading its canChange flag, treating a missing flag
 * as false.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject

internal class CanChangeCheck(private val order: JSONObject) : () -> Boolean {
    override fun invoke(): Boolean {
        return order.optBoolean("canChange", false)
    }
}
