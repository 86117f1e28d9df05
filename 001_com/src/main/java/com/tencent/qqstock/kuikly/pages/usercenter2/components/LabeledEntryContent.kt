/*
 * Builds the inside of a labeled entry: applies LabeledEntryContentAttr to the div, then adds an
 * icon image and a text label, both built from the same commonFunction.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addImage
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class LabeledEntryContent(
    private val commonFunction: UserCenterCommonFunction,
) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(LabeledEntryContentAttr())
        view.addImage(LabeledEntryIcon(commonFunction))
        // The label builder runs inside addText's receiver lambda, so it configures the text view
        // that addText creates.
        view.addText { LabeledEntryLabel(commonFunction)(this) }
    }
}
