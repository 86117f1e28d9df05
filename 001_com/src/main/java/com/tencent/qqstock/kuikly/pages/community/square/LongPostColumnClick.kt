/*
 * Handles a tap on the long-post button, but only while ctx.editorStatus is true. It opens a new
 * SubjectEditor for publishing a long post from "square".
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.base.event.ClickParams
import com.tencent.qqstock.kuikly.feature.community.square.editor.EditorType
import com.tencent.qqstock.kuikly.feature.community.square.editor.SubjectEditor
import com.tencent.qqstock.kuikly.feature.community.square.editor.SubjectType
import com.tencent.qqstock.kuikly.feature.community.square.view.SquareComposeView

internal class LongPostColumnClick(private val ctx: SquareComposeView) : ((ClickParams) -> Unit) {
    override fun invoke(params: ClickParams) {
        if (ctx.editorStatus) {
            // 调起编辑框(当前编辑框被打开)
            if (ctx.editor != null) {
                // The previous editor is cancelled first, so ctx.editor only ever refers to the
                // new one.
                ctx.editor!!.cancel()
            }
            val editor =
                SubjectEditor(
                    ctx.pager
                )
            editor.openEditor(
                SubjectType.longType,
                EditorType.publish,
                "square"
            )
            ctx.editor = editor
            // 编辑框打开之后设置 editor_status 为 false
            ctx.editorStatus = false
        }
    }
}
