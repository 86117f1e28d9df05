/*
 * Page attributes carrying a column id, which defaults to empty.
 */
package com.tencent.qqstock.kuikly.pages.news.normal

import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr

class NormalPageViewAttr : QSBaseComposeAttr() {
    var columnId: String = ""
}
