/*
 * Mutable holder for five buy and five sell levels, each kept as an f-prefixed and n-prefixed
 * Double pair starting at zero.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.data

/**
 * Every field is var, so one instance shared between holders changes for all of them, and copy()
 * gives an independent snapshot.
 */
data class FiveRecordData(
    var fBuy1: Double = 0.0,
    var nBuy1: Double = 0.0,
    var fBuy2: Double = 0.0,
    var nBuy2: Double = 0.0,
    var fBuy3: Double = 0.0,
    var nBuy3: Double = 0.0,
    var fBuy4: Double = 0.0,
    var nBuy4: Double = 0.0,
    var fBuy5: Double = 0.0,
    var nBuy5: Double = 0.0,

    var fSale1: Double = 0.0,
    var nSale1: Double = 0.0,
    var fSale2: Double = 0.0,
    var nSale2: Double = 0.0,
    var fSale3: Double = 0.0,
    var nSale3: Double = 0.0,
    var fSale4: Double = 0.0,
    var nSale4: Double = 0.0,
    var fSale5: Double = 0.0,
    var nSale5: Double = 0.0,
)
