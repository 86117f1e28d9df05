/*
 * Attribute type with no members of its own beyond QSBaseComposeAttr.
 */
package com.tencent.qqstock.kuikly.feature.market.view

import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr

class HsMarketInterpretationViewAttr : QSBaseComposeAttr() {
}
