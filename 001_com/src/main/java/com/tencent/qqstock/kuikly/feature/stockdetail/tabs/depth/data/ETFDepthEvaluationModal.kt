/*
 * Parsed by kotlinx.serialization from JSON: a list of dated PB and PE readings plus paired PB and
 * PE summary values, each bound to its JSON key.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class ETFDepthEvaluationModal {

    /**
     * Null when the payload lacks "data".
     */
    @SerialName("data")
    var list:List<PEItem>? = null

    /**
     * Absent keys keep 0.0, indistinguishable from a real zero.
     */
    @SerialName("tantile30_pb")
    var tantile30PB: Double = 0.0

    @SerialName("tantile30_pe")
    var tantile30PE:Double = 0.0

    @SerialName("tantile70_pb")
    var tantile70PB:Double = 0.0

    @SerialName("tantile70_pe")
    var tantile70PE:Double = 0.0

    @SerialName("now_tantile_pb")
    var nowTantilePB:Double = 0.0

    @SerialName("now_tantile_pe")
    var nowTantilePE:Double = 0.0

    @Serializable
    class PEItem {
        @SerialName("stock_pb")
        var stockPB:Double = 0.0

        @SerialName("stock_pe")
        var stockPE:Double = 0.0

        @SerialName("date")
        var date:String? = null
    }
}
