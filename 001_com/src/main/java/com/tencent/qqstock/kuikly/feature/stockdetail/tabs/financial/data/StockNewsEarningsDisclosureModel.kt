package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.financial.data

import kotlinx.serialization.Serializable

@Serializable
data class StockNewsEarningsDisclosureModel(
    val title: String = "",
    val slider: String = "",
    val mark: String = "",
    val datetime: String = "",
    ) {
    /**
     * Only a mark of exactly "0" gives "Slides"; any other mark, including the default, gives
     * "Fillings".
     */
    val markDesc: String
        get() ="${if (mark.equals("0")) "Slides" else "Fillings"}"
}
