/*
 * Holds no attributes of its own beyond those of QSBaseComposeAttr.
 */
package com.tencent.qqstock.kuikly.feature.news.view

import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr

class LoginGuidViewAttr : QSBaseComposeAttr()
