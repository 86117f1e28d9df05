/*
 * Attribute class for the placeholder page, adding nothing to its base.
 */
package com.tencent.qqstock.kuikly.feature.news.headline.view

import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr

class EmptyPageViewAttr : QSBaseComposeAttr()
