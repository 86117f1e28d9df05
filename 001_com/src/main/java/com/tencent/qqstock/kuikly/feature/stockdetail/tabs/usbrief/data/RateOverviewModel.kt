/*
 * Aggregates three parallel lists for the rating overview. fromJson reads the jgpj, mbj and kline
 * arrays and hands each object entry to RateOverviewItemModel, StockMBJItemModel.parseMbjItem and
 * GJGroupModel respectively, and hasData reports whether any of them has content.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.data

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject

/**
 * 评级一览模型类
 */
class RateOverviewModel {
    /**
     * 评级数据列表
     */
    var jgpj: List<RateOverviewItemModel>? = null

    /**
     * MBJ列表
     */
    var mbj: List<StockMBJItemModel>? = null

    /**
     * KLINE列表
     */
    var kline: List<GJGroupModel>? = null

    /**
     * 是否有数据
     */
    val hasData: Boolean
        get() = !(jgpj.isNullOrEmpty() && mbj.isNullOrEmpty() && kline.isNullOrEmpty())

    companion object {
        /**
         * 从JSON对象解析
         */
        fun fromJson(json: JSONObject): RateOverviewModel {
            // Each list stays null unless its key holds an array, and an empty array gives an
            // empty list. hasData treats both the same, so it is true once any list has an item,
            // for example with jgpj and kline empty but mbj holding one entry.
            val model = RateOverviewModel()

            // 解析评级列表
            json.optJSONArray("jgpj")?.let { jgpjArr ->
                val list = mutableListOf<RateOverviewItemModel>()
                for (i in 0 until jgpjArr.length()) {
                    // Non-object entries are dropped silently, so list sizes may be smaller than
                    // the source arrays.
                    jgpjArr.optJSONObject(i)?.let { itemJson ->
                        list.add(RateOverviewItemModel.fromJson(itemJson))
                    }
                }
                model.jgpj = list
            }

            // 解析MBJ列表
            json.optJSONArray("mbj")?.let { mbjArr ->
                val list = mutableListOf<StockMBJItemModel>()
                for (i in 0 until mbjArr.length()) {
                    mbjArr.optJSONObject(i)?.let { itemJson ->
                        list.add(StockMBJItemModel.parseMbjItem(itemJson))
                    }
                }
                model.mbj = list
            }

            // 解析KLINE列表
            json.optJSONArray("kline")?.let { klineArr ->
                val list = mutableListOf<GJGroupModel>()
                for (i in 0 until klineArr.length()) {
                    klineArr.optJSONObject(i)?.let { itemJson ->
                        list.add(GJGroupModel.fromJson(itemJson))
                    }
                }
                model.kline = list
            }

            return model
        }
    }
}
