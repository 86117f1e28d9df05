/*
 * Models one mock-trade order and builds it from a Kuikly JSONObject, or builds a list of them
 * from a JSONArray. parseOrders hands each array element to parseOrder. parseOrder reads every
 * field with an opt call that has a default, and maps the integer codes for type, channel and
 * status to enum constants by their value. A missing or unmatched field takes the same default as
 * the constructor.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.data

import com.tencent.kuikly.core.nvi.serialization.json.JSONArray
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject

/**
 * 委托/订单 数据类
 */
data class Order(
    val id: String = "",
    val type: OrderType = OrderType.BUY,
    val typeCN: String = "",
    val channel: EntrustChannel = EntrustChannel.USER,
    val market: Int = 0,
    val marketCN: String = "",
    val status: OrderStatus = OrderStatus.INIT,
    val statusCN: String = "",
    val canChange: Boolean = false,
    val orderPrice: String = "",
    val number: Int = 0,
    val soldNum: Int = 0,
    val price: String = "",
    val name: String = "",
    val code: String = "",
    val fullCode: String = "",
    val time: String = "",
    val canceling: Boolean = false,
    val date: String = ""
) {
    companion object {
        /**
         * 从 JSONObject 解析 Order
         */
        fun parseOrder(json: JSONObject?): Order? {
            // A null object yields null rather than a default Order, so callers can tell absent
            // data from an empty record.
            if (json == null) return null
            // Enum lookup example: "type": 2 matches SELL, "type": 7 matches nothing and falls
            // back to BUY, and a missing "type" reads 1, which is BUY.
            return Order(
                id = json.optString("id", ""),
                type = OrderType.entries.find { it.value == json.optInt("type", 1) } ?: OrderType.BUY,
                typeCN = json.optString("typeCN", ""),
                channel = EntrustChannel.entries.find { it.value == json.optInt("channel", 0) } ?: EntrustChannel.USER,
                market = json.optInt("market", 0),
                marketCN = json.optString("marketCN", ""),
                status = OrderStatus.entries.find { it.value == json.optInt("status", 0) } ?: OrderStatus.INIT,
                statusCN = json.optString("statusCN", ""),
                canChange = json.optBoolean("canChange", false),
                orderPrice = json.optString("orderPrice", ""),
                number = json.optInt("number", 0),
                soldNum = json.optInt("soldNum", 0),
                price = json.optString("price", ""),
                name = json.optString("name", ""),
                code = json.optString("code", ""),
                fullCode = json.optString("fullCode", ""),
                time = json.optString("time", ""),
                canceling = json.optBoolean("canceling", false),
                date = json.optString("date", "")
            )
        }

        /**
         * 从 JSONArray 解析 Order 列表
         */
        fun parseOrders(array: JSONArray?): List<Order> {
            // A null array gives an empty list, not null.
            if (array == null) return emptyList()
            val list = mutableListOf<Order>()
            for (i in 0 until array.length()) {
                // Entries that optJSONObject returns as null are dropped, so the list can be
                // shorter than the array.
                parseOrder(array.optJSONObject(i))?.let { list.add(it) }
            }
            return list
        }
    }
}
