package com.tencent.qqstock.kuikly.pages.news.yaowen

import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr

/**
 * 占位tab widget
 * Attr
 */
class EmptyPageViewAttr : QSBaseComposeAttr() {
}
