package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.data

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.qqstock.kuikly.module.TPNetworkModule
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class FundHoldingData(
    val selector: List<String> = emptyList(),
    val selected: String = "0",
    @SerialName("report_time") val reportTime: String = "",
    @SerialName("total_money") val totalMoney: String = "",
    val asset: List<FundAsset> = emptyList(),
    val industry: List<FundAsset> = emptyList(),
    val stock: List<FundItem> = emptyList(),
    @SerialName("total_stock") val totalStock: String = "",
    val bond: List<FundItem> = emptyList(),
    @SerialName("total_bond") val totalBond: String = "",
    val fund: List<FundItem> = emptyList(),
    @SerialName("total_fund") val totalFund: String = "",
    val commodity: List<FundItem> = emptyList(),
    @SerialName("total_commodity") val totalCommodity: String = "",
    val product: List<FundItem> = emptyList(),
    @SerialName("total_product") val totalProduct: String = "",
    @SerialName("pr_date") val prDate: String? = null,
    @SerialName("pr_stock") val prStock: List<FundItem>? = null,
    @SerialName("pr_total_stock") val prTotalStock: String? = null,
    @SerialName("pr_bond") val prBond: List<FundItem>? = null,
    @SerialName("pr_total_bond") val prTotalBond: String? = null,
    @SerialName("pr_fund") val prFund: List<FundItem>? = null,
    @SerialName("pr_total_fund") val prTotalFund: String? = null,
) {
    // Read by QSStockDetailFundHoldingTabPage (written from its calls).

    /** The report dates of the date selector. */
    val dateSelector: List<String>
        get() = selector

    /** The selected report date's index, as the answer gives it. */
    val dateSelected: String
        get() = selected

    /** Realtime holdings exist when any realtime list has entries (as FundHoldingModulePage reads it). */
    val hasRealtimeData: Boolean
        get() = !(prStock.isNullOrEmpty() && prFund.isNullOrEmpty() && prBond.isNullOrEmpty())

    /** No section has anything to show: no assets, industries, holdings of any kind, realtime or quarterly. */
    fun isAllContentEmpty(): Boolean = asset.isEmpty() && industry.isEmpty() && stock.isEmpty() &&
        bond.isEmpty() && fund.isEmpty() && commodity.isEmpty() && product.isEmpty() && !hasRealtimeData

    companion object {
        /** The holdings from the answer's data object (unknown keys skipped); null when it does not decode. */
        fun parse(json: JSONObject): FundHoldingData? = try {
            TPNetworkModule.getJson().decodeFromString(serializer(), json.toString())
        } catch (e: Exception) {
            null
        }
    }
}
