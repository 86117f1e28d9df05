/*
 * Condition that holds only while home.baseConfig is non-null.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

internal class BoardTitleHasConfig(private val home: MockTradeHome) : () -> Boolean {
    override fun invoke(): Boolean {
        return home.baseConfig != null
    }
}
