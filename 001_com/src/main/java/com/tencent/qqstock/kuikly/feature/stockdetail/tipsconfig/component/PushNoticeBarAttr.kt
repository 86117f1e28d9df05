/*
 * Attribute type for the push notice bar; it adds no members to QSBaseComposeAttr.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipsconfig.component

import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr

class PushNoticeBarAttr : QSBaseComposeAttr()
