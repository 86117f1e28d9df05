/*
 * Holds the card's content settings, which the view reads through ctx.attr when it builds its
 * body.
 */
package com.tencent.qqstock.kuikly.feature.guide.view

import com.tencent.kuikly.core.base.Color
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr

class GuidanceEntryViewAttr : QSBaseComposeAttr() {

    var imageName = ""

    var titleText = ""

    var detailText = ""

    var highlightColor = Color(0xFFE63535)

    var highlightWords: List<String>? = null
}
