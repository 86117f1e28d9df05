/*
 * Attribute class with no members of its own; every setting comes from QSBaseComposeAttr.
 */
package com.tencent.qqstock.kuikly.feature.market.view

import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr

class HsDaXinViewAttr: QSBaseComposeAttr() {

}
