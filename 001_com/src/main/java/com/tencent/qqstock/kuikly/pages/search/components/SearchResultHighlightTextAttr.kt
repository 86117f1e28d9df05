/*
 * Holds the settings SearchResultHighlightTextView reads to style its rich text and to split the
 * title around the first match of input.
 */
package com.tencent.qqstock.kuikly.pages.search.components

import com.tencent.kuikly.core.base.Color
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr
import com.tencent.qqstock.kuikly.pages.search.datamodals.TextFontWeight
import com.tencent.qqstock.kuikly.pages.search.datamodals.TextGearType

class SearchResultHighlightTextAttr: QSBaseComposeAttr() {
    var normalColor: Color? = null
    var input: String = ""
    /**
     * When null, the view builds no spans at all.
     */
    var title: String? = ""
    var lines: Int = 1
    var fontSize: Float = 15f
    var fontWeight: TextFontWeight? = null
    var textGearType: TextGearType = TextGearType.GEAR3
}
