/*
 * Sets the link card's fixed height, vertical margins, theme card background and rounded corners,
 * then passes on the parent's subject item.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

/**
 * Style of the subject link card.
 */
internal fun SubjectComposeView.subjectLinkAttrConfig(): SubjectLinkViewAttr.() -> Unit {
    return {
        height(scaleForDensity(60f))
        marginTop(scaleForDensity(8f))
        marginBottom(scaleForDensity(6f))
        backgroundColor(theme.card)
        borderRadius(scaleForDensity(4f))
        // Throws if the parent's subject item is null.
        subjectItem = this@subjectLinkAttrConfig.attr.subjectItem!!
    }
}
