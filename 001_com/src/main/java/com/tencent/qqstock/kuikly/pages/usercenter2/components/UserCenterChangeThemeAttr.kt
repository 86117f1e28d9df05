/*
 * Attr for the theme sheet; it adds no properties.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr

class UserCenterChangeThemeAttr : QSBaseComposeAttr() {

}
