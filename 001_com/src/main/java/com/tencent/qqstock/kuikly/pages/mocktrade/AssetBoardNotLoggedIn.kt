/*
 * Reports true while the home page is not logged in.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

internal class AssetBoardNotLoggedIn(private val home: MockTradeHome) : () -> Boolean {
    override fun invoke(): Boolean = !home.isLogin
}
