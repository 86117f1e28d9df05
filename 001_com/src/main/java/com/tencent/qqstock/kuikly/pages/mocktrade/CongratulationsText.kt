/*
 * Builds the congratulations text view and takes all its styling from CongratulationsTextAttr,
 * built from the same home page.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.views.TextView

// 恭喜获得文案
internal class CongratulationsText(private val home: MockTradeHome) : (TextView) -> Unit {
    override fun invoke(view: TextView) {
        with(view) {
            attr(CongratulationsTextAttr(home))
        }
    }
}
