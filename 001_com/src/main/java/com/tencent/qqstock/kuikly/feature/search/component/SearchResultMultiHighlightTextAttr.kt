/*
 * Holds the settings for a text view that draws a title and highlights each word listed in
 * hitWord. Only normalColor and highlightColor are observable delegates; the other fields are
 * plain properties.
 */
package com.tencent.qqstock.kuikly.feature.search.component

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr
import com.tencent.qqstock.kuikly.feature.search.model.TextFontWeight
import com.tencent.qqstock.kuikly.feature.search.model.TextGearType

class SearchResultMultiHighlightTextAttr : QSBaseComposeAttr() {

    var title: String = ""// 文本
    var fontSize: Float = 15f// 字体大小
    var normalColor: Color? by observable(null)// 文本颜色
    /**
     * The default highlight is the opaque color 0xFF3283DB.
     */
    var highlightColor: Color by observable(Color(0xFF3283DB))// 高亮文字颜色
    var lineSpace: Float? = null// 行间距
    var lines: Int? = null// 行数
    var textGearType: TextGearType = TextGearType.GEAR3
    var fontWeight: TextFontWeight? = null // 文字字重

    var hitWord: List<String>? = null // 高亮文字列表
}
