/*
 * Holds settings for a text view that marks search keywords in a title: text, keywords, lines,
 * weight, color, spacing, size and gear type.
 */
package com.tencent.qqstock.kuikly.pages.search.components

import com.tencent.kuikly.core.base.Color
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr
import com.tencent.qqstock.kuikly.pages.search.datamodals.TextFontWeight
import com.tencent.qqstock.kuikly.pages.search.datamodals.TextGearType

/**
 * The nullable fields start null or empty, while fontSize defaults to 15 and textGearType to
 * GEAR3.
 */
class SearchResultMultiHighlightTextAttr : QSBaseComposeAttr() {
    // 标题文本
    var title: String? = ""

    //搜索关键字
    var hitWord: List<String>? = null

    //行数
    var lines: Int? = null

    //字重
    var fontWeight: TextFontWeight? = null

    //文字颜色
    var normalColor: Color? = null
    //行间距
    var lineSpace: Float? = null

    //字体大小
    var fontSize: Float = 15f

    //大字版本
    var textGearType: TextGearType = TextGearType.GEAR3
}
