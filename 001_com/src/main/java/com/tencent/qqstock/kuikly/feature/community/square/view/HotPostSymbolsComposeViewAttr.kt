/*
 * Attribute type for the symbols compose view, adding nothing to QSBaseComposeAttr.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr

class HotPostSymbolsComposeViewAttr: QSBaseComposeAttr() {

}
