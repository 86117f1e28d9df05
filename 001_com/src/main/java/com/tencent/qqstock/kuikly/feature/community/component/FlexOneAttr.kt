/*
 * Attribute lambda giving a div flex 1, so it takes the remaining main-axis space.
 */
package com.tencent.qqstock.kuikly.feature.community.component

import com.tencent.kuikly.core.views.DivAttr

object FlexOneAttr : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.flex(1.0f)
    }
}
