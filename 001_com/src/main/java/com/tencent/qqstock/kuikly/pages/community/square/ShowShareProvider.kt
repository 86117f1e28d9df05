/*
 * Condition for the share modal; it returns showShare, which CloseShareHandler sets back to false
 * when the panel closes.
 */
package com.tencent.qqstock.kuikly.pages.community.square
import com.tencent.qqstock.kuikly.feature.community.square.view.SubjectFuncView

// --- 分享对话框 ---

internal class ShowShareProvider(private val ctx: SubjectFuncView) : () -> Boolean {
    override fun invoke(): Boolean = ctx.showShare
}
