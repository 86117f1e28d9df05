/*
 * Attribute class for the unbind card view; it declares no properties.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.component.trade

import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr

class BrokerUnBindCardViewAttr : QSBaseComposeAttr() {
}
