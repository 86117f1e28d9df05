package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr

/**
 * Attr for [UserCenterMedalTips].
 */
class UserCenterMedalTipsAttr : QSBaseComposeAttr()
