/*
 * Empty attribute type returned by HsHotBlockView.createAttr; the view reads none of its values.
 */
package com.tencent.qqstock.kuikly.feature.market.view

import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr

class HsHotBlockViewAttr : QSBaseComposeAttr() {
}
