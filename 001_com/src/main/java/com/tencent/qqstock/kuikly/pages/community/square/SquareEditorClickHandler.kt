/*
 * On a click while editorStatus is true, cancels any existing editor and creates a new
 * SubjectEditor on the pager. It opens that editor for a short publish from "square", then clears
 * editorStatus so the button closes.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.base.event.ClickParams
import com.tencent.qqstock.kuikly.feature.community.square.editor.EditorType
import com.tencent.qqstock.kuikly.feature.community.square.editor.SubjectEditor
import com.tencent.qqstock.kuikly.feature.community.square.editor.SubjectType
import com.tencent.qqstock.kuikly.feature.community.square.view.SquareComposeView

internal class SquareEditorClickHandler(private val view : SquareComposeView) : (ClickParams) -> Unit{
    override fun invoke(it: ClickParams) {
        if(view.editorStatus){
            view.editor?.cancel()
            view.editor = SubjectEditor(view.pager)
            view.editor!!.openEditor(SubjectType.shortType, EditorType.publish, "square")
            view.editorStatus = false
        }
    }
}
