/*
 * Content item tagged "stock" that passes its nullable text up to ContentItem and adds a symbol
 * and a display symbol.
 */
package com.tencent.qqstock.kuikly.feature.community.model

open class StockContentItem(
    override val text: String?,
    val symbol: String,
    val symbolShow: String,
) : ContentItem("stock", text)
