package com.tencent.qqstock.kuikly.pages.news.yaowen

import com.tencent.kuikly.core.base.ComposeEvent

/**
* 资讯要闻首页头条widget
 */
class MarketHeadlinesViewEvent : ComposeEvent() {
}
