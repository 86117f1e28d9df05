package com.tencent.qqstock.kuikly.pages.news

import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr

/**
 * Adds no attributes beyond the base class; it exists to satisfy LoginGuidView's attribute type
 * parameter.
 */
class LoginGuidViewAttr : QSBaseComposeAttr() {
}
