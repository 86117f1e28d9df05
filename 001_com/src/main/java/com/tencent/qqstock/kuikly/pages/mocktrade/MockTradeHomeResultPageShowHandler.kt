/*
 * Acts on the stored result-page flag: for "1" it runs the home's show handler and fakecreated,
 * then removes the flag from storage.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.qqstock.kuikly.module.TPStorageModule

internal class MockTradeHomeResultPageShowHandler(
    private val home: MockTradeHome,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        // Accepts a JSONObject's value field or a bare string; null or any other type becomes
        // empty and is ignored.
        val result = when (value) {
            is JSONObject -> value.optString("value", "")
            is String -> value
            else -> ""
        }
        if (result == "1") {
            home.pageShowHandler()
            home.fakecreated()
            (home.acquireModule("KuiklyStorageModule") as TPStorageModule)
                .removeItem("moctrade_result_page_show")
        }
    }

}
