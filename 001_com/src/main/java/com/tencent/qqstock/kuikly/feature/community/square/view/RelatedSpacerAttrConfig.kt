/*
 * Gives the spacer between two quote cards a fixed density-scaled width of 12, which the card
 * width formula also subtracts.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal fun SubjectComposeView.relatedSpacerAttrConfig(): DivAttr.() -> Unit {
    return {
        width(scaleForDensity(12f))
    }
}
