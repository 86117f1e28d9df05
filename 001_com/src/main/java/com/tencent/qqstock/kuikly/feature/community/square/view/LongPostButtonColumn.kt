/*
 * Builds a round 60-unit button that opens a long-post publish editor, and animates it between an
 * open and a closed state driven by composeView.editorStatus. Each property change is followed by
 * an animate call tied to a flag. Finishing the keyed "openTransFirst" step sets
 * composeView.editorLongSecond, which the last open step waits on. Finishing "closeTrans" clears
 * that flag again. A click while open replaces the compose view's editor and sets editorStatus
 * false, which starts the close animation.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.base.Animation
import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.Scale
import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.base.QQStockNewsFamily
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleForView
import com.tencent.qqstock.kuikly.feature.community.square.editor.EditorType
import com.tencent.qqstock.kuikly.feature.community.square.editor.SubjectEditor
import com.tencent.qqstock.kuikly.feature.community.square.editor.SubjectType
import com.tencent.qqstock.kuikly.widget.basic.addText

class LongPostButtonColumn(val composeView: SquareComposeView) : (DivView) -> Unit {
    override fun invoke(column: DivView) {
        with(column) {
            attr {
                width(composeView.scaleForDensity(60f))
                height(composeView.scaleForDensity(60f))
                allCenter()
                backgroundColor(Color(0xFFFF7B5A))
                // A radius of half the 60-unit width and height makes the column a circle.
                borderRadius(composeView.scaleForDensity(30f))

                // The open or closed look is chosen from editorStatus. Moving to the open state
                // also moves the button 70 units up from its closed spot at the bottom.
                if(composeView.editorStatus) {
                    opacity(1f)
                    absolutePosition(bottom = composeView.scaleForDensity(70f), right = composeView.scaleForDensity(0f))
                    animate(Animation.b(0.1f), composeView.editorStatus)
                    transform(Scale(1.5f,1.5f))
                    // The "openTransFirst" key is matched in the animationCompletion handler
                    // below, so the end of this step is what sets editorLongSecond.
                    animate(Animation.b(0.1f,"openTransFirst").delay(0.05f), composeView.editorStatus)
                    transform(Scale(1f,1f))
                    // This step is tied to editorLongSecond instead of editorStatus, so it can
                    // only run after the completion handler has set that flag.
                    animate(Animation.b(0.1f,"openTransSecond"), composeView.editorLongSecond)
                } else {
                    opacity(0f)
                    // The close animations are tied to !editorStatus, so they run when the flag
                    // turns false.
                    animate(Animation.c(0.2f), !composeView.editorStatus)
                    absolutePosition(bottom = composeView.scaleForDensity(0f), right = composeView.scaleForDensity(0f))
                    animate(Animation.c(0.15f).delay(0.1F), !composeView.editorStatus)
                    transform(Scale(0.2f,0.2f))
                    // Completing "closeTrans" clears editorLongSecond, so the second open step can
                    // be triggered again on the next opening.
                    animate(Animation.c(0.2f,"closeTrans"), !composeView.editorStatus)
                }
            }
            event {
                this.animationCompletion {
                    // Completion keys other than the two handled here are ignored.
                    when(it.animationKey) {
                        "openTransFirst" -> {
                            composeView.editorLongSecond = true
                        }
                        "closeTrans" -> {
                            composeView.editorLongSecond = false
                        }
                    }
                }
                this.click {
                    // Clicks act only while the button is open. The handler sets editorStatus
                    // false, so a second click before reopening does nothing.
                    if(composeView.editorStatus) {
                        // Any editor already held by the compose view is cancelled before it is
                        // replaced.
                        composeView.editor?.cancel()
                        // The editor is opened with the long type before it is stored in
                        // composeView.editor.
                        val editor = SubjectEditor(composeView.pager)
                        editor.openEditor(SubjectType.longType, EditorType.publish, "square")
                        composeView.editor = editor
                        composeView.editorStatus = false
                    }
                }
            }
            // An icon glyph from the news font family sits above the label, both at view-scaled
            // sizes.
            addText {
                attr {
                    fontFamily(QQStockNewsFamily)
                    text("\ue610")
                    fontSize(composeView.scaleForView(16f))
                    color(Color.e())
                }
            }
            addText {
                attr {
                    text("长文")
                    fontSize(composeView.scaleForView(13f))
                    color(Color.e())
                    // A 2-unit gap separates the label from the icon above it.
                    marginTop(composeView.scaleForDensity(2f))
                }
            }
        }
    }
}
