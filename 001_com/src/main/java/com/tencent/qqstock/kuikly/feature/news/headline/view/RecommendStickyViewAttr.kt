/*
 * Attribute type for RecommendStickyView, and it declares no fields of its own.
 */
package com.tencent.qqstock.kuikly.feature.news.headline.view

import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr

class RecommendStickyViewAttr : QSBaseComposeAttr() {
}
