/*
 * Gives the privacy bar its own attribute type, adding nothing to QSBaseComposeAttr.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.component

import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr

class UserCenterPrivacyBarAttr : QSBaseComposeAttr()
