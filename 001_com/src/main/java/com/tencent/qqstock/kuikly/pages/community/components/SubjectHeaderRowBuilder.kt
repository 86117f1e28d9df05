/*
 * Assembles the clickable user row with centred children and a click handler, then adds the name
 * text and one image per medal. vforIndex is given the header's medal list getter and the per-item
 * builder.
 */
package com.tencent.qqstock.kuikly.pages.community.components

import com.tencent.kuikly.core.directives.vforIndex
import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addText
import com.tencent.qqstock.kuikly.feature.community.component.SubjectHeaderComposeView
internal fun subjectHeaderRowBuilder(ctx: SubjectHeaderComposeView): DivView.() -> Unit = {
    attr(SubjectHeaderRowCenterAttr)
    event(subjectHeaderRowEvent(ctx))
    addText(init = subjectHeaderNameView(ctx))
    vforIndex(
        subjectHeaderMedalList(ctx),
        subjectHeaderMedalLoop(ctx)
    )
}
