/*
 * Returns true, showing the third asset board block, when ctx.isLogin or ctx.showMockDialog holds.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

/**
 * 第 3 个资产面板，要根据登录与否展示 UI
 */
internal class AssetBoardThirdCondition(private val ctx: MockTradeHome) : () -> Boolean {
    override fun invoke(): Boolean = ctx.isLogin || ctx.showMockDialog

}
