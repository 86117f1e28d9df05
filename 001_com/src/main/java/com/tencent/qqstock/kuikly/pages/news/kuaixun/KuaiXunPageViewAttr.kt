/*
 * Empty attribute type for the page view; it adds nothing to QSBaseComposeAttr.
 */
package com.tencent.qqstock.kuikly.pages.news.kuaixun

import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr

internal class KuaiXunPageViewAttr : QSBaseComposeAttr() {

}
