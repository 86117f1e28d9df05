/*
 * Rebuilds broker.hkMarketList from the response's data.hkqslist array, tagging each entry with
 * market "hk", and then reports completion to the broker.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.log.KLog
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject

/**
 * Response handler of the HK stock broker list request.
 */
internal class UserCenterStockBrokerRequestHkStockBroker(
    private val broker: UserCenterStockBroker
) : (JSONObject, Boolean, String) -> Unit {
    override fun invoke(data: JSONObject, success: Boolean, errorMsg: String) {
        if (success) {
            try {
                KLog.i("UserCenterStockBroker", "requestHKStockBroker success: $data")
                // The list is cleared only on success, so a failed request keeps the previous
                // entries. If parsing throws midway, only the items added before the exception
                // remain.
                broker.hkMarketList.clear()
                val nested = data.optJSONObject("data")
                val hkArr = nested?.optJSONArray("hkqslist")
                if (hkArr != null) {
                    for (i in 0 until hkArr.length()) {
                        val item = hkArr.optJSONObject(i)
                        // Entries that are not JSON objects are skipped.
                        if (item != null) {
                            item.put("market", "hk")
                            broker.hkMarketList.add(item)
                        }
                    }
                }
            } catch (e: Exception) {
                KLog.e("UserCenterStockBroker", "Parse hk broker list error: ${e.message}")
            }
        } else {
            KLog.e("UserCenterStockBroker", "requestHKStockBroker error: $errorMsg")
        }
        // Runs after success, failure and parse errors alike, so each response advances the finish
        // count exactly once.
        broker.requestFinishCount()
    }
}
