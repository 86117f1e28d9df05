/*
 * Private builder that gives its receiver an opaque fixed background color and a height of 6, and
 * adds no children.
 */
package com.tencent.qqstock.kuikly.feature.market.view

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.views.DivView

private val HsDaPanAnalyzeViewBlock7: DivView.() -> Unit = {
    attr {
        backgroundColor(Color(0xFFF5F6FAL))
        height(6f)
    }
}
