/*
 * Attribute type for the industry news page; adds nothing to QSBaseComposeAttr.
 */
package com.tencent.qqstock.kuikly.pages.news.hangye

import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr

class HangYePageViewAttr : QSBaseComposeAttr() {
}
