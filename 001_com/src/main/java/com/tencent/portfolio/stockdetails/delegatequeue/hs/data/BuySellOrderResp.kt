/*
 * Gson model for the order queue response: the root holds data, data holds one order, and the
 * order holds a buy and a sell OrderQueue alongside symbol, status and position strings. The
 * valid() checks cascade from the root down. The response is valid only when all of these hold:
 * data and order exist, both queues exist, each queue has a non-empty orderList, and each queue
 * has a normal price and totalVolume.
 */
package com.tencent.portfolio.stockdetails.delegatequeue.hs.data

import com.google.gson.annotations.SerializedName
import com.tencent.portfolio.common.data.TNumber
import com.tencent.portfolio.connect.TPJSONModelBase

class BuySellOrderResp : TPJSONModelBase() {

    @SerializedName("data")
    var data : BuySellOrderData? = null

    fun valid() : Boolean {
        // A missing data block counts as invalid, so callers can test this one method before
        // reading any nested field.
        return this.data?.valid() ?: false
    }

    class BuySellOrderData {

        @SerializedName("order")
        var order : Order? = null

        fun valid() : Boolean {
            return order?.valid() ?: false
        }

    }

    class Order {

        @SerializedName("symbol")
        var symbol : String? = null

        @SerializedName("status")
        var status : Int = 0

        @SerializedName("buyPosition")
        var buyPosition : String? = null

        @SerializedName("sellPosition")
        var sellPosition : String? = null

        @SerializedName("buyOrderQueue")
        var buyOrderQueue : OrderQueue? = null

        @SerializedName("sellOrderQueue")
        var sellOrderQueue : OrderQueue? = null

        fun buyQueueValid() : Boolean {
            return buyOrderQueue?.valid() ?: false
        }

        fun sellQueueValid() : Boolean {
            return sellOrderQueue?.valid() ?: false
        }

        fun valid() : Boolean {
            // Both sides must pass, so a full buy queue with no sell queue rejects the whole
            // order.
            return buyQueueValid() && sellQueueValid()
        }

    }

    class OrderQueue {

        /**
         * The nullable Long fields stay null when the key is absent, while orderCount and position
         * fall back to their 0 initializers.
         */
        @SerializedName("bigOrderMinVolume")
        var bigOrderMinVolume: Long? = null

        @SerializedName("orderCount")
        var orderCount : Int = 0

        @SerializedName("orderList")
        var orderList : List<Int>? = null

        @SerializedName("allPosTurnover")
        var allPosTurnover: TNumber? = null

        @SerializedName("bigOrderVolume")
        var bigOrderVolume : Long? = null

        @SerializedName("totalVolume")
        var totalVolume : TNumber? = null

        @SerializedName("position")
        var position : Int = 0

        @SerializedName("price")
        var price: TNumber? = null

        @SerializedName("posTurnover")
        var posTurnover : TNumber? = null

        @SerializedName("avgVolume")
        var avgVolume : TNumber? = null

        fun orderListValid() : Boolean {
            // Elvis binds tighter than the comparison, so this reads (size ?: 0) > 0: a null or
            // empty list gives false, and [3, 5] gives true.
            return orderList?.size?:0 > 0
        }

        fun orderSumarryValid() : Boolean {
            // A null price or totalVolume counts as not normal, so both must exist and report
            // isNormal.
            return (price?.isNormal?:false) && (totalVolume?.isNormal?:false)
        }

        fun valid() : Boolean {
            return orderListValid() && orderSumarryValid()
        }

    }

}
