package com.tencent.qqstock.kuikly.feature.market.view

import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr

/**
 * 大盘指数元素单行样式 View Attr
 */
class IndexItemSingleLineViewAttr : QSBaseComposeAttr() {
}
