/*
 * Reports whether the home page has loaded its base config.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

internal class AssetBoardHasConfig(private val home: MockTradeHome) : () -> Boolean {
    override fun invoke(): Boolean = home.baseConfig != null
}
