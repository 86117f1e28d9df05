/*
 * Attribute type for the industry page view, adding nothing to its base.
 */
package com.tencent.qqstock.kuikly.feature.news.industry.page

import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr

class HangYePageViewAttr : QSBaseComposeAttr() {}
