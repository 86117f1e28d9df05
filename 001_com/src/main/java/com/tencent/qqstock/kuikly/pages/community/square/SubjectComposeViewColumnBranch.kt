/*
 * Renders a subject as a bordered, rounded card column, with all spacing scaled through
 * scaleWithGear5, showing the news content as bold text and, when that content is not null, a
 * second gray text of it. Tapping the card opens the square subject page.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.qqstock.kuikly.widget.basic.addColumn
import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.directives.vif
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear5
import com.tencent.qqstock.kuikly.feature.community.util.SubjectJumpUtils
import com.tencent.kuikly.core.views.layout.Column
import com.tencent.qqstock.kuikly.widget.basic.addText
import com.tencent.qqstock.kuikly.feature.community.square.view.SubjectComposeView
private fun SubjectComposeView.columnBranch(vif: ConditionView) {
    addColumn {
        attr {
            marginTop(this@columnBranch.scaleWithGear5(16f))
            marginRight(this@columnBranch.scaleWithGear5(16f))
            // The 86-unit left margin, against 16 on the right, indents the card from the left
            // edge.
            marginLeft(this@columnBranch.scaleWithGear5(86f))
            borderRadius(this@columnBranch.scaleWithGear5(8f))
            borderWidth(this@columnBranch.scaleWithGear5(1f))
            borderColor(theme.dividerColor)
            padding(this@columnBranch.scaleWithGear5(12f))
        }
        event {
            click {
                // If squareSubjectItem is null, the handler returns without jumping, so the card
                // stays tappable but does nothing.
                SubjectJumpUtils.jumpToSquareSubject(this@columnBranch.pager, attr.squareSubjectItem ?: return@click)
            }
        }

        addText {
            attr {
                fontWeightMedium()
                fontSize(this@columnBranch.scaleWithGear5(16f))
                // Both texts stop at three lines of 24 units, so each takes at most 72 units of
                // height before scaling.
                lines(3)
                text(attr.subjectItem!!.newsContent.toString())
                color(theme.bigGray)
                lineHeight(this@columnBranch.scaleWithGear5(24f))
            }
        }

        // The condition uses safe calls, so a null subjectItem hides this text instead of
        // throwing.
        vif({ attr.subjectItem?.newsContent != null }) {
            addText {
                attr {
                    text(attr.subjectItem!!.newsContent.toString())
                    color(theme.midGray)
                    lines(3)
                    lineHeight(this@columnBranch.scaleWithGear5(24f))
                    fontSize(this@columnBranch.scaleWithGear5(16f))
                }
            }
        }
    }
}
