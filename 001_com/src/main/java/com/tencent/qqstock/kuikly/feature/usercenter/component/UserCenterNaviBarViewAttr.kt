/*
 * Attribute type for the navigation bar, adding nothing to its base.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.component

import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr

class UserCenterNaviBarViewAttr : QSBaseComposeAttr() {

}
