/*
 * An attribute type that adds nothing beyond what QSBaseComposeAttr provides.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr

class UserCenterCommonFunctionAttr : QSBaseComposeAttr() {

}
