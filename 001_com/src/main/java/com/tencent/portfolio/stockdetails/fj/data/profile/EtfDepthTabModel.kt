/*
 * Nested classes mirror one JSON payload for this tab. The root holds data, and Data links the
 * info, trade, tracking-index, running-interval, dividend and holder sections. Almost every field
 * is a nullable String, so callers null-check each level and convert numbers themselves.
 */
package com.tencent.portfolio.stockdetails.fj.data.profile

import com.google.gson.annotations.SerializedName
import com.tencent.portfolio.connect.TPJSONModelBase

class EtfDepthTabModel : TPJSONModelBase() {
    /**
     * Root of the payload; stays null when the response carries no data object.
     */
    var data: Data? = null

    class Data {
        var name: String? = null
        var info: Info? = null

        @SerializedName("trade_info")
        var tradeInfo: TradeInfo? = null

        /**
         * The key is tracking_index but the type is TradeIndex.
         */
        @SerializedName("tracking_index")
        var trackingIndex: TradeIndex? = null

        @SerializedName("running_interval")
        var runningInterval: RunningInterval? = null
        var dividend: Dividend? = null
        /**
         * holder is a flat list of rows, while ten_holder below is its own object with dates, rows
         * and a total.
         */
        var holder: List<HolderItem>? = null

        @SerializedName("ten_holder")
        var tenHolder: TenHolder? = null
    }

    class Info {
        var code: String? = null
        var name: String? = null
        var type: String? = null
        var establishment: String? = null
        var dimensions: String? = null
        var manager: String? = null
        var administrator: String? = null
        var custodian: String? = null
    }

    class TradeIndex {
        var name: String? = null

        var peTTM: String? = null

        @SerializedName("jump_code")
        var jumpCode: String? = null
    }

    class TradeInfo {
        @SerializedName("ratio_limit")
        var ratioLimit: String? = null
        var redeem: String? = null
        var applying: String? = null

        @SerializedName("subscribe_fee")
        var subscribeFee: String? = null
        /**
         * A primitive that reads false when the key "t_0" is missing, because its initializer runs
         * in the no-arg constructor.
         */
        var t_0: Boolean = false
    }

    class RunningInterval {
        var manage: String? = null
        var service: String? = null
        var trust: String? = null
    }

    class Dividend {
        var sum: String? = null
        var total: String? = null

        /**
         * Reads the nested "dividend" array inside the dividend object.
         */
        @SerializedName("dividend")
        var dividenedList: List<DividendItem>? = null
    }

    class DividendItem {
        var money: String? = null

        @SerializedName("registration_date")
        var registrationDate: String? = null

        @SerializedName("payment_date")
        var paymentDate: String? = null

        @SerializedName("inner_payment_date")
        var innerPaymentDate: String? = null
    }

    class HolderItem {
        var date: String? = null
        var institution: String? = null
        var individual: String? = null

        @SerializedName("holder_count")
        var holderCount: String? = null
    }


    class TenHolder {
        @SerializedName("now_date")
        var nowDate: String? = null

        /**
         * The date strings sit beside nowDate, and nothing here links the holder rows to either.
         */
        @SerializedName("date_list")
        var dateList: List<String>? = null
        var holder: List<TenHolderItem>? = null
        var sum: Sum? = null

        /**
         * Uses the volume and ratio strings of TenHolderItem, without a name.
         */
        class Sum {
            var volume: String? = null
            var ratio: String? = null
        }

        class TenHolderItem {
            var name: String? = null
            var volume: String? = null
            var ratio: String? = null
        }
    }
}
