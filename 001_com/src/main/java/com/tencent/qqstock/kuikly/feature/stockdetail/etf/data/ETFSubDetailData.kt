/*
 * Holds the ETF detail payload as kotlinx.serialization model classes. The top-level object nests
 * security info, tracking index, running costs and subscription data. The subscription part in
 * turn nests a date window, a list of buy-interval items and a lower limit. SerialName annotations
 * map snake_case JSON keys onto the camelCase properties. Every property has a default, so a key
 * absent from the input leaves that default in place.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.etf.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * etf
 */
@Serializable
class ETFSubDetailData {
    var name: String = ""

    //证券信息
    var info: Info? = null

    //跟踪指数
    @SerialName("tracking_index")
    var trackingIndex: TrackingIndex? = null

    //运营成本
    @SerialName("running_interval")
    var runningInterval: RunningInterval? = null

    //申赎
    var subscribe: Subscribe? = null

    /**
     * Info fields are non-null with empty-string defaults, so a missing key gives "" rather than
     * null, while an explicit JSON null fails decoding under default Json settings.
     */
    @Serializable
    class Info {
        var name: String = ""

        var code: String = ""

        var type: String = ""

        var establishment: String = ""

        var dimensions: String = ""

        var manager: String = ""

        var administrator: String = ""

        var custodian: String = ""
    }

    @Serializable
    class TrackingIndex {
        /**
         * Unlike its nullable siblings, name defaults to "", so an absent key gives "" but an
         * explicit null gives null.
         */
        var name: String? = ""

        @SerialName("jump_code")
        var jumpCode: String? = null

        var peTTM: String? = null
    }

    @Serializable
    class RunningInterval {
        var trust: String? = null

        var manage: String? = null

        var service: String? = null

        @SerialName("cal_proportion")
        var calProportion: String? = null
    }

    @Serializable
    class Subscribe {

        @SerialName("date_info")
        var dateInfo: DateInfo? = null

        @SerialName("buy_interval")
        var buyInterval: List<BuyIntervalItem>? = null

        @SerialName("lower_limit")
        var lowerLimit: LowLimit? = null

        @Serializable
        class DateInfo {

            var timestamp: String? = null

            var duration: String? = null

            @SerialName("start_date")
            var startDate: String? = null

            @SerialName("end_date")
            var endDate: String? = null

            @SerialName("start_time")
            var startTime: String? = null

            @SerialName("end_time")
            var endTime: String? = null
        }

        @Serializable
        class BuyIntervalItem {

            var rate: String? = null

            var fee: String? = null

            var start: String? = null

            var end: String? = null

            @SerialName("include_start")
            var includeStart: Boolean = false

            @SerialName("include_end")
            var includeEnd: Boolean = false

            /**
             * unit defaults to 0 here but LowLimit.unit defaults to null, so readers must handle
             * both absent values.
             */
            var unit: Int? = 0

            @SerialName("unit_desc")
            var unitDesc: String? = null

            @SerialName("range_desc")
            var rangeDesc: String? = null
        }

        @Serializable
        class LowLimit {

            @SerialName("lower_limit")
            var lowerLimit: String? = null

            var unit: Int? = null

            @SerialName("unit_desc")
            var unitDesc: String? = null
        }

    }

}
