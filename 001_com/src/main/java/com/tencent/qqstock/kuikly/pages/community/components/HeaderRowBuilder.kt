/*
 * Fills a given DivView with a subject header row. It adds an avatar, then a column holding a top
 * row and a second row. The second row carries the name text and, when showCondition() is true, an
 * extra view and a description. Layout attributes and the row's event come from helper functions
 * called on each build.
 */
package com.tencent.qqstock.kuikly.pages.community.components

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear5
import com.tencent.qqstock.kuikly.widget.basic.addColumn
import com.tencent.qqstock.kuikly.widget.basic.addText
import com.tencent.qqstock.kuikly.shared.widget.row
import com.tencent.qqstock.kuikly.feature.community.component.SubjectHeaderComposeView

internal class HeaderRowBuilder(
    private val view: SubjectHeaderComposeView,
) : (DivView) -> Unit {
    override fun invoke(rowView: DivView) {
        rowView.attr(rowAttr())
        rowView.View { avatarView() }
        rowView.column {
            attr(columnAttr())
            row {
                attr(headerTopRow())
            }
            row {
                attr(rowDivAttr())
                event(rowDivEvent())
                addText { nameText() }
                // The branch renders only while showCondition() is true, and the text inside it
                // reads user_desc with !!. If user_desc is null when this branch renders, the
                // build throws.
                vif(showCondition()) {
                    View { userDivContent() }
                    addText {
                        attr {
                            text(view.attr.subjectItem.origin.user_desc!!)
                            color(Color(152, 160, 179, 1f))
                            fontSize(view.scaleWithGear5(12f))
                            // The description is kept to one line and capped at 149 before density
                            // scaling, so long text is cut rather than widening the row.
                            lines(1)
                            maxWidth(view.scaleForDensity(149f))
                        }
                    }
                }
            }
        }
    }
}
