/*
 * Empty attribute holder for the broker card security footer view.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.component.trade

import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr

class BrokerCardFooterSecurityViewAttr : QSBaseComposeAttr() {

}
