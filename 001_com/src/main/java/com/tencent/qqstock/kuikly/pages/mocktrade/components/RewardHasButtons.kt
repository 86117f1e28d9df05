/*
 * Condition that is true only when a buttons array is present and holds at least one entry.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.nvi.serialization.json.JSONArray

internal class RewardHasButtons(private val buttons: JSONArray?) : () -> Boolean {
    override fun invoke(): Boolean {
        return buttons != null && buttons.length() > 0
    }
}
