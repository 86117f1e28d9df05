/*
 * Attribute type for HsEtfView that adds nothing to its base.
 */
package com.tencent.qqstock.kuikly.feature.market.view

import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr

class HsEtfViewAttr : QSBaseComposeAttr() {
}
