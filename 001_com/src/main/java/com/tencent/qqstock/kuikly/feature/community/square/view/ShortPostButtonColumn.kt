/*
 * Builds the short-post counterpart of the long-post button on the same compose view. Its layout
 * and completion handling come from shared SquareComposeViewEditor objects. A click while
 * editorStatus is true cancels any current editor, opens a short-type publish editor and sets the
 * status false. An icon glyph and a text label fill the column.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.base.QQStockNewsFamily
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleForView
import com.tencent.qqstock.kuikly.feature.community.square.editor.EditorType
import com.tencent.qqstock.kuikly.feature.community.square.editor.SubjectEditor
import com.tencent.qqstock.kuikly.feature.community.square.editor.SubjectType
import com.tencent.qqstock.kuikly.widget.basic.addText

class ShortPostButtonColumn(val composeView: SquareComposeView) : (DivView) -> Unit {

    override fun invoke(column: DivView) {
        with(column) {
            // Layout and open/close animation come from SquareComposeViewEditorButtonAttr, and the
            // animation callbacks from SquareComposeViewEditorAnimationListener, both with the same composeView.
            attr(SquareComposeViewEditorButtonAttr(composeView))
            event {
                this.animationCompletion(SquareComposeViewEditorAnimationListener(composeView))
                this.click {
                    // Clicks are ignored while closed, and the handler itself clears editorStatus,
                    // so repeated clicks open only one editor.
                    if (composeView.editorStatus) {
                        composeView.editor?.cancel()
                        // Unlike the long-post button, the new editor is stored before openEditor
                        // is called, so composeView.editor already refers to it while it opens.
                        composeView.editor = SubjectEditor(composeView.pager)
                        composeView.editor!!.openEditor(SubjectType.shortType, EditorType.publish, "square")
                        composeView.editorStatus = false
                    }
                }
            }
            // The icon and label use the same font sizes, colour and 2-unit gap as the long-post
            // button, so the two buttons match.
            addText {
                attr {
                    fontFamily(QQStockNewsFamily)
                    text("\ue60f")
                    fontSize(composeView.scaleForView(16f))
                    color(Color.e())
                }
            }
            addText {
                attr {
                    text("短贴")
                    fontSize(composeView.scaleForView(13f))
                    color(Color.e())
                    marginTop(composeView.scaleForDensity(2f))
                }
            }
        }
    }

}
