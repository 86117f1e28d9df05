/*
 * Pairs nullable buy and sell lists of PankouDealData with an integer status that defaults to 0.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.data

import com.tencent.kuikly.core.reactive.collection.ObservableList

data class GetPositionData(
    var buyQuote: ObservableList<PankouDealData>? = null,
    var sellQuote: ObservableList<PankouDealData>? = null,
    var status: Int = 0
)
