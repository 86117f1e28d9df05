/*
 * Supplies the totalshare string for display and substitutes "--" only when the string is empty,
 * so whitespace-only values pass through unchanged.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.bjbrief.page

import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.bjbrief.data.BJBriefSharestructModel

internal class GubenTotalShareText(private val sharestruct: BJBriefSharestructModel) : () -> String {
    override fun invoke(): String {
        return sharestruct.totalshare.ifEmpty { "--" }
    }
}
