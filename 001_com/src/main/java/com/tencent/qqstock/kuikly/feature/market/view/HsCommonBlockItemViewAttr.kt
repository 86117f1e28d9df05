/*
 * Holds the display state for HsCommonBlockItemView: name, percent change, subtitle and optional
 * tag text.
 */
package com.tencent.qqstock.kuikly.feature.market.view

import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr

class HsCommonBlockItemViewAttr : QSBaseComposeAttr() {

    var mainStockName = "股票名称"

    var percentValue = 3.36

    var subTips = "标题说明"

    var specialText = ""
}
