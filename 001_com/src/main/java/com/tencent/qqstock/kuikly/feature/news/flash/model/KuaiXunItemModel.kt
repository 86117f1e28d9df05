/*
 * Builds an item from a JSON object: scalar keys go into plain fields, relate_stocks and
 * label_list entries go into observable lists, and parseNewContent splits new_content into typed
 * segments held in showNewContent. parseNewContent walks regex matches of single tag pairs in
 * order, emitting the text between matches and each strong, a or span match as segments. fromJson
 * leaves showTime and itemExposed unset.
 */
package com.tencent.qqstock.kuikly.feature.news.flash.model

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.reactive.handler.observableList

class KuaiXunItemModel {
    var commentNum: Int = 0
    var content: String = ""
    var id: String = ""
    var isRed: Int = 0
    var isTop: Int = 0
    var newContent: String = ""
    var newTitle: String = ""
    var source: String = ""
    var publishTime: String = ""
    var newsType: String = ""
    var relateStocks by observableList<RelateStocks>()
    var labelItemList by observableList<LabelItem>()

    // show
    var showTime: String = ""
    /**
     * Each map has a type of text, strong or stock plus a content key; stock maps also carry
     * symbol and name.
     */
    var showNewContent: ArrayList<Map<String, String>> = ArrayList()
    var itemExposed: Boolean = false

    companion object {
        fun fromJson(jsonObject: JSONObject): KuaiXunItemModel {
            return KuaiXunItemModel().apply {
                commentNum = jsonObject.optInt("comment_num")
                content = jsonObject.optString("content")
                id = jsonObject.optString("id")
                isRed = jsonObject.optInt("is_red")
                isTop = jsonObject.optInt("is_top")
                newContent = jsonObject.optString("new_content")
                // Segments are appended to the list a new instance starts with, so it holds only
                // this parse.
                showNewContent.addAll(parseNewContent(newContent))

                newTitle = jsonObject.optString("new_title")
                source = jsonObject.optString("source")
                publishTime = jsonObject.optString("publish_time")
                newsType = jsonObject.optString("news_type")
                // relate_stocks
                jsonObject.optJSONArray("relate_stocks")?.let {
                    // Copies at most four entries; the cap is on indexes, so non-object entries
                    // are skipped yet still use up one of the four.
                    var cont = it.length()
                    if (cont > 4) {
                        cont = 4
                    }
                    for (i in 0 until cont) {
                        it.optJSONObject(i)?.let { jsonObject ->
                            relateStocks.add(RelateStocks.fromJson(jsonObject))
                        }
                    }
                }
                // Labels are collected locally and handed to labelItemList in one addAll; entries
                // that are not objects are skipped.
                val list = mutableListOf<LabelItem>()
                jsonObject.optJSONArray("label_list")?.let {
                    list.apply {
                        repeat(it.length()) { index ->
                            it.optJSONObject(index)?.run {
                                add(LabelItem.fromJson(this))
                            }
                        }
                    }
                }
                labelItemList.addAll(list)
            }
        }

        private fun parseNewContent(newContent: String): List<Map<String, String>> {
            // Matches an opening tag, at least one character of text up to the next '<', and any
            // closing tag; group 1 is the inner text, so nested or empty pairs never match as a
            // whole.
            val regex = """<\w+[^>]*>([^<]+)<\/\w+>""".toRegex()

            val matchResultList = regex.findAll(newContent, 0).toList()
            val contentInfoList = ArrayList<Map<String, String>>()
            if (matchResultList.isNotEmpty()) {
                // Example: "a<strong>b</strong>c" gives text "a", strong "b", then the tail text
                // "c".
                var lastIndex = 0
                matchResultList.forEach{
                    // Matches arrive in order without overlap, so searching from lastIndex finds
                    // this match's start.
                    val index = newContent.indexOf(it.value, lastIndex)
                    // 记录此时的值为普通文本
                    if (lastIndex != index) {
                        val text = newContent.substring(lastIndex, index)
                         contentInfoList.add(mapOf("type" to "text",
                            "content" to text))
                    }
                    // 记录此时的值为特殊文本
                    if (it.value.contains("</strong>")){
                        val content = regex.find(it.value, 0)?.groups?.get(1)?.value
                        contentInfoList.add(mapOf("type" to "strong",
                            "content" to "$content"))
                    }
                    else if (it.value.contains("</a>")){
                        val symbol = """class\s*=\s*"(.+?)"""".toRegex().find(it.value, 0)?.groups?.get(1)?.value.toString();
                        val name = """stock:\/\/.*\/(.+)"""".toRegex().find(it.value, 0)?.groups?.get(1)?.value.toString();
                        val content = regex.find(it.value, 0)?.groups?.get(1)?.value.toString();
                        contentInfoList.add(mapOf("type" to "stock",
                            "symbol" to symbol,
                            "name" to name,
                            "content" to content))
                    }
                    else if (it.value.contains("</span>")){
                        val content = regex.find(it.value, 0)?.groups?.get(1)?.value
                        contentInfoList.add(mapOf("type" to "text",
                            "content" to "$content"))
                    }
                    // lastIndex moves past every match, so a pair whose closing tag is not strong,
                    // a or span adds no segment and its text is dropped.
                    lastIndex = index + it.value.length
                }
                // 记录尾部的文本内容
               if (lastIndex != newContent.length ){
                   // substring(lastIndex) keeps everything after the last tag; when lastIndex
                   // equals the length no tail segment is added.
                   val text = newContent.substring(lastIndex)
                    contentInfoList.add(mapOf("type" to "text",
                        "content" to text))
                }
            } else {
                // Without any tag pair, the whole string becomes one text segment.
                contentInfoList.add(mapOf("type" to "text",
                    "content" to newContent))
            }

            return contentInfoList
        }
    }
}
