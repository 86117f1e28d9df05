package com.tencent.qqstock.kuikly.feature.news.general.page

import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr

/**
 * The generic news tab shows the feed of the column given by columnId.
 */
class NormalPageViewAttr : QSBaseComposeAttr() {
    var columnId: String = ""
}
