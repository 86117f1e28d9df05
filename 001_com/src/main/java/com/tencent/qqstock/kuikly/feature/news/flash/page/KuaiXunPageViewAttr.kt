/*
 * Gives the flash-news page view an attribute type that adds nothing to QSBaseComposeAttr.
 */
package com.tencent.qqstock.kuikly.feature.news.flash.page

import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr

class KuaiXunPageViewAttr : QSBaseComposeAttr() {
}
