/*
 * Returns true only when home.isLogin and home.showMockDialog are both true, reading both again on
 * each call.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

// 模拟炒股弹窗条件：已登录且显示弹窗
internal class IsMockDialogVisible(private val home: MockTradeHome) : () -> Boolean {
    override fun invoke(): Boolean {
        return home.isLogin && home.showMockDialog
    }
}
