package com.tencent.qqstock.kuikly.pages.news.yaowen

import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr

/**
 * 资讯要闻首页头条widget
 */
class MarketHeadlinesViewAttr : QSBaseComposeAttr() {

}
