package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platehighlights.view

import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr

/**
 * 板块估值指示器属性
 */
internal class PlateValuationIndicatorAttr : QSBaseComposeAttr() {
    // 无需额外属性
}
