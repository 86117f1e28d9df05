/*
 * Adds the header block inside a ConditionView: a container holding the avatar image beside a
 * nested text container whose text setup comes from headerTextBuilder.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.widget.basic.addImage
import com.tencent.qqstock.kuikly.widget.basic.addText

internal fun ConditionView.addLoginHeaderVifBlock(header: UserCenterLoginHeader) {
    View {
        attr(headerContainerAttr(header))
        addImage(headerAvatar(header))
        View {
            attr(headerTextContainerAttr(header))
            // headerTextBuilder returns a builder, which is applied to the new text view by
            // invoking it with this.
            addText { headerTextBuilder(header)(this) }
        }
    }
}
