/*
 * Configures the highlight text view: the title to show and the input to mark inside it, plus the
 * scaling gear, weight, base size, color and line limit. Only the color is observable; the rest
 * are plain fields with defaults such as 15f and one line.
 */
package com.tencent.qqstock.kuikly.feature.search.component

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr
import com.tencent.qqstock.kuikly.feature.search.model.TextFontWeight
import com.tencent.qqstock.kuikly.feature.search.model.TextGearType

open class SearchResultHighlightTextAttr : QSBaseComposeAttr() {
    var title: String? = ""
    var input: String = ""
    var textGearType: TextGearType = TextGearType.GEAR3
    var fontWeight: TextFontWeight? = null
    var fontSize: Float = 15f
    var normalColor: Color? by observable(null)
    var lines: Int = 1
}
