/*
 * Styles the offline-notice text view by handing all of its attributes to
 * AssetTipsOfflineTextAttr.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.views.TextView

internal class AssetTipsOfflineText(private val home: MockTradeHome) : ((TextView) -> Unit) {
    override fun invoke(text: TextView) {
        text.attr(AssetTipsOfflineTextAttr(home))
    }
}
