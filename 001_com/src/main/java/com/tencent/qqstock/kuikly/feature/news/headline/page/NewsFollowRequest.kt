package com.tencent.qqstock.kuikly.feature.news.headline.page

/**
 * Asks for the news that follow up on one read item (the feedback recommendation); type is the
 * paging direction, e.g. "pageUp".
 */
class NewsFollowRequest(val type: String, val follow_origin_id: String)
