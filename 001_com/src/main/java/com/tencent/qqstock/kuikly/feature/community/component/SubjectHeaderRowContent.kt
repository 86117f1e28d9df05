/*
 * Builds the content of one subject header row on the given DivView. It first applies rowAttr,
 * then adds a leading view and a column. The column holds a first row and a second row, and each
 * helper receives the same SubjectHeaderComposeView. The second row carries its own attributes, an
 * event and a text. When rowCondition holds, it also gets a thin separator and the user
 * description.
 */
package com.tencent.qqstock.kuikly.feature.community.component

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear3
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear5
import com.tencent.qqstock.kuikly.widget.basic.addColumn
import com.tencent.qqstock.kuikly.widget.basic.addRow
import com.tencent.qqstock.kuikly.widget.basic.addText

class SubjectHeaderRowContent(private val view: SubjectHeaderComposeView) : (DivView) -> Unit {
    override fun invoke(divView: DivView) {
        // Attributes go on the outer DivView before any child is added, and the leading view comes
        // ahead of the column.
        divView.attr(rowAttr)
        divView.View(leadingDiv(view))
        addColumn(divView, {
            attr(columnAttr)
            addRow(this, columnFirstRow(view))

            addRow(this, {
                attr(rowAttrInit(view))
                event(rowEvent(view))
                this.addText { rowText(view)(this) }

                // The separator and the description are built only when rowCondition(view) is
                // true; otherwise the row holds just the text.
                vif(rowCondition(view)) {
                    // Separator line shown before the user description
                    View {
                        attr {
                            marginLeft(view.scaleLimitedGear5(4f))
                            marginRight(view.scaleLimitedGear5(4f))
                            backgroundColor(Color(152, 160, 179, 1f))
                            // Width is scaled by density alone, while the margins and height go
                            // through the gear-limited scalers.
                            width(view.scaleForDensity(1f))
                            height(view.scaleLimitedGear3(11f))
                        }
                    }
                    this.addText {
                        attr {
                            // The !! requires user_desc to be non-null whenever rowCondition
                            // holds; a null here throws while the row is being built.
                            text(view.attr.subjectItem.origin.user_desc!!)
                            color(Color(152, 160, 179, 1f))
                            fontSize(view.scaleWithGear5(12f))
                            // A single line capped at 149 density-scaled units stops a long
                            // description from widening the row.
                            lines(1)
                            maxWidth(view.scaleForDensity(149f))
                        }
                    }
                }
            })
        })
    }
}
