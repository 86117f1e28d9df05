/*
 * Holds shared constants in one object: page identifiers, route prefixes under the qqstock scheme,
 * report-name prefixes, keys for stored data, base URLs for static assets, icon glyph strings and
 * an auto-refresh interval. Each is a const, so every use is inlined at compile time.
 */
package com.tencent.qqstock.kuikly.utils

object Constant {
  const val HOME_PAGE_HEAD = "CommunityUserCenter"
  const val DETAIL_PAGE_HEAD = "StockDetail"
  const val LIVE_PAGE_HEAD = "LiveRoom"

  /**
   * Each route prefix ends with a slash, so a path segment appended after it needs no separator.
   */
  const val COMMUNITY_PAGE_HEAD = "qqstock://com.tencent.shy.commentSystem/"
  const val NEWS_PAGE_HEAD = "qqstock://com.tencent.shy.news_zixuangu/"
  const val ACTIVITY_PAGE_HEAD = "qqstock://com.tencent.shy.communityActivity/"
  const val STRATEGY_PAGE_HEAD = "qqstock://com.tencent.shy.stockcard/"

  const val OPTIONAL_REPORT_PREFIX = "shequ_shouye_zixuan"
  const val SQUARE_REPORT_PREFIX = "shequ_shouye_retie"
  const val FRIEND_REPORT_PREFIX = "shequ_shouye_guyouquan"

  const val SQUARE_DATA_KEY = "square_data_key"
  const val OPTIONAL_DATA_KEY = "optional_data_key"
  const val SCHOOL_DATA_KEY = "school_data_key"
  const val FRIEND_DATA_KEY = "friend_data_key"
  const val LIVE_DATA_KEY = "live_data_key"

  const val STATIC_URL = "https://static-a.example/fimg/"
  const val NEW_STATIC_URL = "https://static-b.example/pkg/community/"

  /**
   * Each value is a single character from Unicode's private use area, so how it looks depends on
   * the font that draws it.
   */
  object FontMap {
    const val DOWN_ARROW = "\ue646"
    const val UP_ARROW = "\ue643"
    const val SEARCH = "\ue647"

    const val CIRCLE = "\ue649"
    const val CIRCLE_CHOSEN = "\ue648"
    const val CIRCLE_SELECTED = "\ue64a"
    const val CLOSE = "\ue64c"

    const val INFO = "\ue64b"
  }

  /**
   * The value is in milliseconds: 10 * 60 * 1000 = 600000, which is ten minutes, kept as a Long.
   */
  const val AUTO_REFRESH_INTERVAL_TIME = 10 * 60 * 1000L
}
