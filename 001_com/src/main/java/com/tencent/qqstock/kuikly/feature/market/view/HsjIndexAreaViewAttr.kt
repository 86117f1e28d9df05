/*
 * Attribute type returned by HsjIndexAreaView.createAttr, with no members of its own.
 */
package com.tencent.qqstock.kuikly.feature.market.view

import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr

class HsjIndexAreaViewAttr : QSBaseComposeAttr() {

}
