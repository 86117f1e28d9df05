/*
 * Declares a compose attribute type that adds no members to QSBaseComposeAttr.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr

class UserCenterOtherFunctionAttr : QSBaseComposeAttr()
