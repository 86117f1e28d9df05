/*
 * Reads both flags from home on each call and returns false whenever home.isLogin is true,
 * whatever showMockDialog holds.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

// 仅在未登录且 showMockDialog 为真时成立。
internal class LoginDialogCondition(
    private val home: MockTradeHome
) : () -> Boolean {
    override fun invoke(): Boolean = !home.isLogin && home.showMockDialog
}
