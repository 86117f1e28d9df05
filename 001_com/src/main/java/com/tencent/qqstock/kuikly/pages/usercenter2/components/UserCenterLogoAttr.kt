/*
 * Attribute class for the logo component; it adds nothing to its base.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr

class UserCenterLogoAttr : QSBaseComposeAttr() {

}
