/*
 * An attribute class that adds nothing to QSBaseComposeAttr, for MarketHeadlinesView.
 */
package com.tencent.qqstock.kuikly.feature.news.headline.view

import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr

class MarketHeadlinesViewAttr : QSBaseComposeAttr()
