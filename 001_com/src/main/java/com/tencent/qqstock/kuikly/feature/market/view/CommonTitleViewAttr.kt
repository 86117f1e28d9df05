/*
 * Holds the texts and display flags that CommonTitleView reads while building its body.
 */
package com.tencent.qqstock.kuikly.feature.market.view

import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr

class CommonTitleViewAttr : QSBaseComposeAttr() {

    //是否展示标题旁边的咨询图标
    var showTipsIcon = false

    var mainTitleStr = "主标题字段"
    var subTitleStr = ""

    //是否展示右侧的箭头
    var showArrow = true

    //是否展示最下面的通栏线
    var showBottomDividerLine = true
}
