/*
 * Empty attribute class extending QSBaseComposeAttr; it declares no attributes of its own.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.component

import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr

class UserCenterH5GuideViewAttr : QSBaseComposeAttr() {

}
