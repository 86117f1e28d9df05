/*
 * Fills a div with the smart-pick icon and label: applies SmartPickContentAttr's centered column,
 * then adds the image and the text.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addImage
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class SmartPickContent(
    private val commonFunction: UserCenterCommonFunction,
) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(SmartPickContentAttr())
        view.addImage(SmartPickIcon(commonFunction))
        // The text is added after the image, so in the column it appears below the icon.
        view.addText { SmartPickLabel(commonFunction)(this) }
    }
}
