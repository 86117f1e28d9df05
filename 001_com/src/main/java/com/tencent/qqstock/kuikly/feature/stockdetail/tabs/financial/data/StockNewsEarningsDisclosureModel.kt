/*
 * Holds one earnings disclosure entry decoded with kotlinx.serialization. Every field defaults to
 * an empty string, so fields missing from the input still decode. markDesc turns the mark flag
 * into a display label.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.financial.data

import kotlinx.serialization.Serializable

@Serializable
data class StockNewsEarningsDisclosureModel(
    var title: String = "",
    val slider: String = "",
    val mark: String = "",
    val datetime: String = "",
    var filer_form: String = "",
    var id: String = "",
    var time: String = "",
    var quarter: String = "",
    var year: String = "",
    var reportDate: String = "",
    var code: String = "",
    ) {
    /**
     * A mark of "0" gives "Slides". Any other value, including an empty mark, gives "Fillings".
     */
    val markDesc: String
        get() ="${if (mark.equals("0")) "Slides" else "Fillings"}"
}
