package com.tencent.qqstock.kuikly.pages.community.square

// --- 分享对话框 ---

internal class ShowShareProvider(private val ctx: SubjectFuncView) : () -> Boolean {
    /**
     * Read on every recomposition, so the dialog tracks the current showShare value.
     */
    override fun invoke(): Boolean = ctx.showShare
}
