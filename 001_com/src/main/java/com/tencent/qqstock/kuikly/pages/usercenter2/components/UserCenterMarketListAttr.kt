/*
 * Attribute type for the market list component with no fields of its own.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr

class UserCenterMarketListAttr : QSBaseComposeAttr()
