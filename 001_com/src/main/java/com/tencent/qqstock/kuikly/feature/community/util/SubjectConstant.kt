/*
 * Holds URL path prefixes for news, research, column, live and unusual-activity content, and picks
 * one for an article. Each prefix ends with an open query parameter such as id=, ids=, news_id=,
 * publish_id= or begin=, so that a value can be appended to it. getNewsMeta tests newsFrom first,
 * then prefixes, exact values and regex patterns of id, in a fixed order. It returns the first
 * match as a NewsMeta and falls back to newsTwo.
 */
package com.tencent.qqstock.kuikly.feature.community.util

val YJY: String =
    "appstock/news/NewAppColumn/get?nkey=getQQNewsContentVerify&column=stock_yjy_v2&id="
val ZMT: String =
    "appstock/news/NewAppColumn/get?nkey=getQQNewsContentVerify&column=stock_zmt_v2&id="
val kuaibao: String = "appstock/news/newsContent/content?id="
val research: String = "appstock/news/content/content?id="
val newsOne: String = "appstock/news/NewsProxy/get?nkey=getQQNewsListItems&ids="
val newsTwo: String =
    "appstock/news/NewsOpenProxy/get?nkey=getQQNewsListItemsVerify&chlid=news_news_istock&return=0,1,100,102&_callback=?&ids="

// 盘口异动的详情url
val unusualAction: String = "newstockgroup/Live/getLiveContentById?callback=?&publish_id="

//默认的新闻详情页
val news: String = "appstock/news/newsInfo/getNewsContent?id="
val liveList: String =
    "newstockgroup/Live/getLiveList?limit=20&live_id=201607221458220037006617&openid=anyone&callback=?&begin="
val getNews: String = "appstock/news/omNews/getNews?news_id="

fun getNewsMeta(
    newsFrom: String,
    id: String,
    publish_id: String? = null
): NewsMeta {
    if (newsFrom == "") {
        return NewsMeta("", getNews)
    }

    if (id.startsWith("")) {
        return NewsMeta("", YJY)
    }

    if (id.startsWith("")) return NewsMeta(
        "",
        ZMT
    )

    // Drops the first three characters of id; an id shorter than three characters makes substring
    // throw.
    val subID = id.substring(3)

    if (
        subID.startsWith("")
        || id.startsWith("")
    ) {
        return NewsMeta("", kuaibao)
    }

    if (id.matches(Regex(""))) {
        return if (id.startsWith("")) NewsMeta("", research)
        else NewsMeta("", research)
    }

    // publish_id is interpolated directly, so a null publish_id puts the text null into the URL.
    if (id == "") return NewsMeta(
        "",
        "$unusualAction$publish_id&live_id="
    )

    if (id.startsWith("") || id.matches(Regex(""))) {
        return NewsMeta("", news)
    }

    if (id == "") return NewsMeta("", liveList)
    if (id.matches(Regex("")) || id.startsWith("http://")) {
        return NewsMeta("", newsOne)
    }
    return NewsMeta("", newsTwo)
}

val gif123 = mapOf(
    "" to "",
    "" to "",
    "" to "",
    "" to "",
    "" to "",
    "" to "",
    "" to "",
    "" to "",
    "" to "",
    "" to "lncktsioff1626778870",
    "" to "",
    "" to "",
    "" to "",
    "" to "",
    "" to "",
    "" to "",
)
