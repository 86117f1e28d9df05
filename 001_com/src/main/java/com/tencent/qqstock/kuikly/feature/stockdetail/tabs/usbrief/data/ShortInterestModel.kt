/*
 * Combines the current short-interest record from the short object with the kline array, which
 * fromJson reads as plain strings rather than objects.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.data

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject

/**
 * 卖空数据模型
 */
class ShortInterestModel {

    // 当前卖空数据
    var shortItem: ShortInterestItemModel? = null
    // K线数据列表（字符串数组）
    var kline: List<String>? = null

    companion object {
        fun fromJson(json: JSONObject): ShortInterestModel {
            return ShortInterestModel().apply {
                // 解析当前卖空数据
                shortItem = json.optJSONObject("short")?.let {
                    ShortInterestItemModel.fromJson(it)
                }

                // 解析kline数据（字符串数组）
                json.optJSONArray("kline")?.let {
                    val list = mutableListOf<String>()
                    for (i in 0 until it.length()) {
                        it.optString(i)?.let { value ->
                            list.add(value)
                        }
                    }
                    kline = list
                }
            }
        }
    }
}
