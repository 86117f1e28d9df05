/*
 * Applies the subtitle styling and text to a text view built for home.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.views.TextView

internal class AssetBoardSubTitleText(private val home: MockTradeHome) : (TextView) -> Unit {
    override fun invoke(qsText: TextView) {
        qsText.attr(AssetBoardSubTitleAttr(home))
    }
}
