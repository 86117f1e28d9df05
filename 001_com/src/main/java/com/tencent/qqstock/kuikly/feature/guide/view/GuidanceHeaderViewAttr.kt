/*
 * Holds the guide header's title and detail strings, both empty by default.
 */
package com.tencent.qqstock.kuikly.feature.guide.view

import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr

class GuidanceHeaderViewAttr : QSBaseComposeAttr() {
    var titleText: String = ""
    var detailText: String = ""
}
