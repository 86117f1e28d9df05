/*
 * Empty attribute holder for the broker account card skeleton component.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.component.trade

import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr

class BrokerAccountCardSkeletonViewAttr : QSBaseComposeAttr(){

}
