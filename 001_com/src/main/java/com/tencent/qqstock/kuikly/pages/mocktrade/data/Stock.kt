/*
 * Holds one stock's identity and price fields as an immutable value. Every field has a default, so
 * an instance can be built from any subset of named arguments.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.data

data class Stock(
    val code: String = "",
    val market: MarketCode? = null,
    val marketCN: String = "",
    val fullCode: String? = null,
    val name: String = "",
    val price: String? = null,
    val zde: String? = null,
    val zdf: String? = null,
    val ceil: String? = null,
    val floor: String? = null,
    val unit: Int? = null,
    val spread: Any? = null,
    val spreadAcc: Int? = null,
    val state: String? = null,
    val cls: String? = null
){
    companion object
}
