/*
 * Maps a news source and item id to the request path that fetches that item's content, returned
 * inside a NewsMeta. getNewsMeta tests the id in a fixed order, and the first branch that matches
 * wins.
 */
package com.tencent.qqstock.kuikly.pages.community.utils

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

/**
 * Each path ends at an open query parameter such as id=, ids= or begin=, so callers append the
 * value directly.
 */
val YJY = "appstock/news/NewAppColumn/get?nkey=getQQNewsContentVerify&column=stock_yjy_v2&id="
val ZMT = "appstock/news/NewAppColumn/get?nkey=getQQNewsContentVerify&column=stock_zmt_v2&id="
val kuaibao = "appstock/news/newsContent/content?id="
val research = "appstock/news/content/content?id="
val newsOne = "appstock/news/NewsProxy/get?nkey=getQQNewsListItems&ids="
val newsTwo =
    "appstock/news/NewsOpenProxy/get?nkey=getQQNewsListItemsVerify&chlid=news_news_istock&return=0,1,100,102&_callback=?&ids="
val unusualAction = "newstockgroup/Live/getLiveContentById?callback=?&publish_id="

val news = "appstock/news/newsInfo/getNewsContent?id="
val liveList =
    "newstockgroup/Live/getLiveList?limit=20&live_id=201607221458220037006617&openid=anyone&callback=?&begin="
val getNews =
    "appstock/news/omNews/getNews?news_id="

/**
 * Checks run top to bottom, so moving a branch changes which path an id gets. The substring(3)
 * call throws if id has fewer than three characters when that check is reached.
 */
fun getNewsMeta(newsFrom:String, id:String, publish_id:String? = null):NewsMeta = if (newsFrom == "") {
    NewsMeta("", getNews)
} else if (id.startsWith("")) {
    NewsMeta("", YJY)
}else if (id.startsWith("")) {
    NewsMeta("", ZMT)
}else if (id.substring(3).startsWith("")||id.startsWith("")) {
    NewsMeta("", kuaibao)
}else if (id.matches("".toRegex())){
    if(id.startsWith("")) {
        NewsMeta("", research)
    }else{
        NewsMeta("", research)
    }
}else if(id == ""){  //异动内容ID请求
    // publish_id is concatenated as given, and the live_id parameter is left open for the caller
    // to fill.
    NewsMeta("", unusualAction + publish_id + "&live_id=")
}else if(id.startsWith("") || id.matches("".toRegex())){
    NewsMeta("", news)
}else if( id == ""){//直播
    NewsMeta("", liveList)
}else if (id.matches("".toRegex())||id.startsWith("http://")){
    NewsMeta("", newsOne)
}else{
    NewsMeta("", newsTwo)
}
data class NewsMeta(
    val type: String,
    val path: String
)
