/*
 * Attribute holder for the section separator; adds nothing beyond QSBaseComposeAttr.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components.common

import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr

class UserCenterSectionSeparatorAttr : QSBaseComposeAttr() {
}
