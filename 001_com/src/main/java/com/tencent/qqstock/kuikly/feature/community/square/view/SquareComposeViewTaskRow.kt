/*
 * Builds the task row inside the ConditionView it is given. The row is an absolutely positioned
 * row holding an icon, an award label, award tips text and a spacer. It also holds a button shown
 * only when HasResultBackUrl holds, and a close control. Styling and event handling are handed to
 * block objects that each take the compose view, so the row's content and layout come from that
 * view's state. The close control clears taskInfo and awardTips on the compose view.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.attr.ImageUri
import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleIntForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleIntForView
import com.tencent.qqstock.kuikly.widget.basic.addBlank
import com.tencent.qqstock.kuikly.widget.basic.addImage
import com.tencent.qqstock.kuikly.widget.basic.addRow
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class SquareComposeViewTaskRow(
    private val composeView: SquareComposeView,
) : (ConditionView) -> Unit {
    override fun invoke(vif: ConditionView) {
        vif.View {
            attr(AbsoluteBottomBlock(composeView))
            addRow {
                attr(ButtonBoxBlock(composeView))

                addImage(ButtonIconBlock(composeView))
                addText { AwardLabelBlock(composeView)(this) }
                addText { AwardTipsBlock(composeView)(this) }
                addBlank(BlankBlock)

                // The view-result button is built only while HasResultBackUrl is true for the
                // compose view, and ButtonClickBlock handles its taps.
                vif(HasResultBackUrl(composeView)) {
                    View {
                        attr(ButtonStyleBlock(composeView))
                        event(ButtonClickBlock(composeView))
                        addText {
                            attr {
                                text("去查看")
                                color(Color.e())
                                lines(1)
                                fontSize(composeView.scaleIntForView(16))
                            }
                        }
                    }
                }

                // The close control is a tap area 40 units high with right padding around an
                // 11-unit icon, so it can be hit more easily than the bare icon.
                View {
                    attr {
                        height(composeView.scaleIntForDensity(40))
                        paddingRight(composeView.scaleIntForDensity(10))
                        allCenter()
                    }
                    event {
                        // Dismisses the task row
                        click {
                            // Clearing both values empties the row's data, and whether the row
                            // then disappears depends on the condition its caller passed to vif.
                            composeView.taskInfo = null
                            composeView.awardTips = ""
                        }
                    }
                    addImage {
                        attr {
                            src(ImageUri.b("icon-close.png"))
                            width(composeView.scaleIntForDensity(11))
                            height(composeView.scaleIntForDensity(11))
                            marginLeft(composeView.scaleForDensity(4f))
                            alignSelfCenter()
                        }
                    }
                }
            }
        }
    }
}
