/*
 * Turns a post's list of text fragments into a PostContent for display. formatContent cuts each
 * fragment into tag and text segments with splitKeepDelimiter, then sorts each segment by pattern
 * into turn records, link tags, coded tags, stock tags or plain text. replaceEmoji expands plain
 * text into emoji and text items. Items are kept in two lists, split around category-1 reply
 * markers, and collection stops once a second marker appears. filterPResult then HTML-decodes the
 * plain items and attaches links to the link tags. getMarket, filterContent and doHTMLDecode are
 * string helpers used along the way.
 */
package com.tencent.qqstock.kuikly.feature.community.square.parser

import com.tencent.kuikly.core.module.CodecModule
import com.tencent.qqstock.kuikly.feature.community.model.AtContentItem
import com.tencent.qqstock.kuikly.feature.community.model.BrContentItem
import com.tencent.qqstock.kuikly.feature.community.model.CMPContentItem
import com.tencent.qqstock.kuikly.feature.community.model.ContentBean
import com.tencent.qqstock.kuikly.feature.community.model.ContentItem
import com.tencent.qqstock.kuikly.feature.community.model.EmojiContentItem
import com.tencent.qqstock.kuikly.feature.community.model.ExtraInfo
import com.tencent.qqstock.kuikly.feature.community.model.LinkItem
import com.tencent.qqstock.kuikly.feature.community.model.LiveContentItem
import com.tencent.qqstock.kuikly.feature.community.model.PResultItem
import com.tencent.qqstock.kuikly.feature.community.model.PlainContentItem
import com.tencent.qqstock.kuikly.feature.community.model.PostContent
import com.tencent.qqstock.kuikly.feature.community.model.StockContentItem
import com.tencent.qqstock.kuikly.feature.community.model.StockInfo
import com.tencent.qqstock.kuikly.feature.community.model.StrategyContentItem
import com.tencent.qqstock.kuikly.feature.community.model.TopicContentItem
import com.tencent.qqstock.kuikly.feature.community.model.TurnLog
import com.tencent.qqstock.kuikly.feature.community.util.SafeDecoder

//正文表情列表
val mExpressMap: Map<String, String> = mapOf(
    "" to "circle_exp_zxg_001",
    "" to "circle_exp_zxg_002",
    "" to "circle_exp_zxg_003",
    "" to "circle_exp_zxg_004",
    "" to "circle_exp_zxg_005",
    "" to "circle_exp_zxg_006",
    "" to "circle_exp_zxg_007",
    "" to "circle_exp_zxg_008",
    "" to "circle_exp_zxg_009",
    "" to "circle_exp_zxg_010",
    "" to "circle_exp_zxg_011",
    "" to "circle_exp_zxg_012",
    "" to "circle_exp_zxg_013",
    "" to "circle_exp_zxg_014",
    "" to "circle_exp_zxg_015",
    "" to "circle_exp_zxg_016",
    "" to "circle_exp_zxg_017",
    "" to "circle_exp_zxg_018",
    "" to "circle_exp_zxg_019",
    "" to "circle_exp_zxg_020",
    "" to "circle_exp_zxg_021",
    "" to "circle_exp_zxg_022",
    "" to "circle_exp_zxg_023",
    "" to "circle_exp_zxg_024",
    "" to "circle_exp_zxg_025",
    "" to "circle_exp_zxg_026",
    "" to "circle_exp_zxg_027",
    "" to "circle_exp_zxg_028",
    "" to "circle_exp_zxg_029",
    "" to "circle_exp_zxg_030",
    "" to "circle_exp_zxg_031",
    "" to "circle_exp_zxg_032",
    "" to "circle_exp_zxg_033",
    "" to "circle_exp_zxg_034",
    "" to "circle_exp_zxg_035",
    "" to "circle_exp_zxg_036",
    "" to "circle_exp_zxg_037",
    "" to "circle_exp_zxg_038",
    "" to "circle_exp_zxg_039",
    "" to "circle_exp_zxg_040",
    "" to "circle_exp_001",
    "" to "circle_exp_002",
    "" to "circle_exp_003",
    "" to "circle_exp_004",
    "" to "circle_exp_005",
    "" to "circle_exp_006",
    "" to "circle_exp_007",
    "" to "circle_exp_008",
    "" to "circle_exp_009",
    "" to "circle_exp_010",
    "" to "circle_exp_011",
    "" to "circle_exp_012",
    "" to "circle_exp_013",
    "" to "circle_exp_014",
    "" to "circle_exp_015",
    "" to "circle_exp_016",
    "" to "circle_exp_017",
    "" to "circle_exp_018",
    "" to "circle_exp_019",
    "" to "circle_exp_020",
    "" to "circle_exp_021",
    "" to "circle_exp_022",
    "" to "circle_exp_023",
    "" to "circle_exp_024",
    "" to "circle_exp_025",
    "" to "circle_exp_026",
    "" to "circle_exp_027",
    "" to "circle_exp_028",
    "" to "circle_exp_029",
    "" to "circle_exp_030",
    "" to "circle_exp_031",
    "" to "circle_exp_032",
    "" to "circle_exp_033",
    "" to "circle_exp_034",
    "" to "circle_exp_035",
    "" to "circle_exp_036",
    "" to "circle_exp_037",
    "" to "circle_exp_038",
    "" to "circle_exp_039",
    "" to "circle_exp_040",
    "" to "circle_exp_041",
    "" to "circle_exp_042",
    "" to "circle_exp_043",
    "" to "circle_exp_044",
    "" to "circle_exp_045",
    "" to "circle_exp_046",
    "" to "circle_exp_047",
    "" to "circle_exp_048",
    "" to "circle_exp_049",
    "" to "circle_exp_050",
    "" to "circle_exp_051",
    "" to "circle_exp_052",
    "" to "circle_exp_053",
    "" to "circle_exp_054",
    "" to "circle_exp_055",
    "" to "circle_exp_056",
    "" to "circle_exp_057",
    "" to "circle_exp_058",
    "" to "circle_exp_059",
    "" to "circle_exp_060",
    "" to "circle_exp_061",
    "" to "circle_exp_062",
    "" to "circle_exp_063",
    "" to "circle_exp_064",
    "" to "circle_exp_065",
    "" to "circle_exp_066",
    "" to "circle_exp_067",
    "" to "circle_exp_068",
    "" to "circle_exp_069",
    "" to "circle_exp_070",
    "" to "circle_exp_071",
    "" to "circle_exp_072",
    "" to "circle_exp_073",
    "" to "circle_exp_074",
    "" to "circle_exp_075",
    "" to "circle_exp_076",
    "" to "circle_exp_077",
    "" to "circle_exp_078",
    "" to "circle_exp_079",
    "" to "circle_exp_080",
    "" to "circle_exp_081",
    "" to "circle_exp_082",
    "" to "circle_exp_083",
    "" to "circle_exp_084",
    "" to "circle_exp_085",
    "" to "circle_exp_086",
    "" to "circle_exp_087",
    "" to "circle_exp_088",
    "" to "circle_exp_089",
    "" to "circle_exp_090",
    "" to "circle_exp_091",
    "" to "circle_exp_092",
    "" to "circle_exp_093",
    "" to "circle_exp_094",
    "" to "circle_exp_095",
    "" to "circle_exp_096",
    "" to "circle_exp_097",
    "" to "circle_exp_098",
    "" to "circle_exp_099",
    "" to "circle_exp_100"
)

/**
 * Inverts mExpressMap so a resource name maps back to its token. associate keeps the last pair
 * when two tokens share a resource name, just as mapOf above keeps the last value for a repeated
 * key.
 */
val mReverseExpressMap: Map<String, String> = mExpressMap.entries.associate { (k, v) -> v to k }

// ========== 工具函数 ==========
/**
 * 获取个股市场和编码
 */
fun getMarket(symbol: String?): StockInfo? {
    // Null and empty symbols return null. For any other symbol this is the only source of a null
    // result, and callers' elvis fallbacks depend on it.
    if (symbol.isNullOrEmpty()) return null
    // Every dot becomes a double underscore, so for example "a.b" becomes "a__b" before the prefix
    // test.
    val clean = symbol.replace(Regex(""), "")
        .replace(Regex(""), "")
        .replace(Regex("\\."), "__")
    // The first two characters are tested as a market prefix. When they match, the code is the
    // remainder; otherwise the market is left empty and the code is the whole cleaned symbol.
    var market = clean.substring(0, 2)
    var code = clean
    if (market.matches(Regex(""))) {
        code = clean.substring(2)
    } else {
        market = ""
        code = clean
    }
    return StockInfo(symbol = clean, market = market, code = code)
}

/**
 * 将 ContentBean 列表转为 PostContent，提取标签分类
 */
fun formatContent(
    contents: List<ContentBean>,
    codecModule: CodecModule,
    linkMap: Array<LinkItem>?
): PostContent {
    val formattedContent = PostContent()
    // extraInfo is set before the empty check, so callers always get non-null stocks and topics
    // lists, even when the input is empty.
    formattedContent.extraInfo = ExtraInfo(
        stocks = mutableListOf(),
        topics = mutableListOf()
    )
    if (contents.isEmpty()) return formattedContent

    val stockTagRegex = Regex("")
    val topicTagRegex = Regex("")
    val turnRegex = Regex("")
    val moreTagRegex = Regex("")

    // One alternation of the four tag patterns. Each matched tag becomes its own segment, and the
    // branches below then decide which pattern it was.
    val tagRegex = Regex(
        "" + '|' +
        "" + '|' +
        "" + '|' +
        ""
    )

    // 最近一个回复标记之前（含）的内容
    val resultA = mutableListOf<ContentItem>()
    // 最近一个回复标记之后的内容
    val resultB = mutableListOf<ContentItem>()
    // 最近一个回复标记（类别 1）所在的片段下标
    var startIndex: Int? = null
    // 已出现的回复标记个数，达到 2 后不再收集正文
    var symbolCount = 0

    // Fragments whose value is null or blank add nothing to the result.
    contents.forEach { item ->
        val text = item.value ?: return@forEach
        if (text.isBlank()) return@forEach

        // 按 tagRegex 切分文本，保留分隔符
        val segmentList = splitKeepDelimiter(text, tagRegex)

        if (segmentList.isNullOrEmpty()) {
            resultA.add(PlainContentItem(text = item.value))
            return@forEach
        }

        // The branch order matters. A segment that could match more than one pattern is handled
        // only by the first test that succeeds.
        segmentList.forEachIndexed { index, it ->
            if (turnRegex.containsMatchIn(it)) {
                val m = turnRegex.find(it)!!.value
                // For a match of the form "<1,7:ab:xyz" followed by two closing characters, cate
                // points just past "<1,". That gives code "7", title "ab" and content "xyz", with
                // the final two characters dropped.
                val cate = m.indexOf("<1,") + 3
                val colon1 = m.indexOf(":")
                val colon2 = m.indexOf(":", colon1 + 1)
                val contentStr = m.substring(colon2 + 1, m.length - 2)
                val decoded = SafeDecoder.decodeSafe(codecModule, contentStr)
                // The decoded turn body is parsed by a recursive call with an empty link array, so
                // its link tags are never bound to links.
                val turnContent = formatContent(listOf(ContentBean("text", decoded)), codecModule, arrayOf())
                val codeContent = m.substring(cate, colon1)
                val titleContent = m.substring(colon1 + 1, colon2)
                val record = TurnLog(codeContent, titleContent, contentStr, turnContent)
                formattedContent.turnLog.add(record)
            } else if (moreTagRegex.containsMatchIn(it)) {
                val m = moreTagRegex.find(it)!!.value
                // Link tags are not gated by symbolCount, so they are still collected after the
                // second reply marker.
                if (startIndex != null && index > startIndex!!) {
                    val decoded = m.substring(1, m.length - 1)
                    resultB.add(CMPContentItem(text = decoded))
                } else {
                    val decoded = m.substring(1, m.length - 1)
                    resultA.add(CMPContentItem(text = decoded))
                }
            } else if (stockTagRegex.containsMatchIn(it)) {
                val m = stockTagRegex.find(it)!!.value
                // Two characters are stripped from each end. For inner text "4,88:News", cate is
                // 4, code is "88" and title is "News", which produces a topic item.
                val content = m.substring(2, m.length - 2)
                val ctx = content.split(":")

                val nums = ctx[0].split(",")
                val cate = nums[0].toIntOrNull()
                val code = nums[1]
                val title = content.split(":")[1]

                var contentItem: ContentItem? = null
                // Category 1 only moves startIndex and counts markers, and it produces no item of
                // its own. replyTo is taken from the first marker only. Unknown or non-numeric
                // categories leave contentItem null.
                when (cate) {
                    1 -> {
                        symbolCount++
                        startIndex = index
                        if (symbolCount < 2) {
                            formattedContent.replyTo = SafeDecoder.decodeSafe(codecModule, title)
                        }
                    }
                    2 -> {
                        // @ 提及
                        contentItem = AtContentItem(text = title, personId = code)
                    }
                    3 -> {
                        // 直播
                        contentItem = LiveContentItem(text = title, liveId = code)
                    }
                    4 -> {
                        // 话题
                        val topic = TopicContentItem(text = title, topicId = code)
                        contentItem = topic
                        formattedContent.extraInfo!!.topics.add(topic)
                    }
                    5 -> {
                        // 策略
                        contentItem = StrategyContentItem(text = title, id = code)
                    }
                    else -> {}
                }
                // Items are dropped once symbolCount reaches 2. Topics already added to extraInfo
                // in the branch above stay there.
                if (symbolCount < 2) {
                    if (contentItem != null) {
                        if (startIndex != null && index > startIndex!!) {
                            resultB.add(contentItem)
                        } else {
                            resultA.add(contentItem)
                        }
                    }
                }
            } else if (topicTagRegex.containsMatchIn(it)) {
                val m = topicTagRegex.find(it)!!.value
                val content = m.substring(2, m.length - 2)
                // The code is the text before the first space and the title is the text after it.
                // With no space, indexOf gives -1, so the title is the whole content.
                val code = content.split(" ")[0]
                val title = content.substring(content.indexOf(" ") + 1)

                // 市场代码转大写，取不到市场时使用原代码
                val market = getMarket(code)?.market?.uppercase() ?: code
                val stockContent = StockContentItem(text = title, symbol = code, symbolShow = market)
                // Stocks are recorded in extraInfo and in stocks even after symbolCount reaches 2;
                // only their place in the display lists is skipped.
                formattedContent.extraInfo!!.stocks.add(stockContent)
                formattedContent.stocks.add(code)

                if (symbolCount < 2) {
                    if (startIndex != null && index > startIndex!!) {
                        resultB.add(stockContent)
                    } else {
                        resultA.add(stockContent)
                    }
                }
            } else {
                if (symbolCount < 2) {
                    // A BrContentItem goes between consecutive pieces but not after the last, so n
                    // pieces give n-1 breaks. Empty pieces still become empty plain items through
                    // replaceEmoji.
                    val strs = it.split("")
                    strs.forEachIndexed { index2, s ->
                        if (startIndex != null && index > startIndex!!) {
                            resultB.addAll(replaceEmoji(s))
                            if (index2 < strs.size - 1)
                                resultB.add(BrContentItem(text = ""))
                        } else {
                            resultA.addAll(replaceEmoji(s))
                            if (index2 < strs.size - 1)
                                resultA.add(BrContentItem(text = ""))
                        }
                    }
                }
            }
        }
    }
    // Exactly one PResultItem is appended per call. Each of its two lists is filtered separately
    // against the same linkMap.
    formattedContent.pResult.add(
        PResultItem(
            content_array = filterPResult(resultA, linkMap),
            content_reply = filterPResult(resultB, linkMap)
        )
    )

    return formattedContent
}

/**
 * Rebuilds the list for display. Typed items other than plain pass through unchanged. Items typed
 * plain or with a null type are HTML-decoded into new PlainContentItems, and those with null text
 * are dropped.
 */
fun filterPResult(result: List<ContentItem>, linkMap: Array<LinkItem>?): List<ContentItem> {
    val resultList = mutableListOf<ContentItem>()
    val mTagArr = mutableListOf<CMPContentItem>()
    for (item in result) {
        if (item.type != null && item.type != "plain") {
            if (item is CMPContentItem) {
                // Link tags are remembered for binding only when there are links to bind to.
                // Either way they stay in the output.
                val isEmpty = linkMap == null || linkMap.isEmpty()
                if (!isEmpty) {
                    mTagArr.add(item)
                    resultList.add(item)
                    continue
                }
            }
            resultList.add(item)
            continue
        }
        if (item.text != null) {
            // If decoding throws, the raw text is kept, so a bad entity never removes content.
            try {
                val decoded = doHTMLDecode(item.text!!)
                    .replace("^ ", "")
                    .replace("", "")
                resultList.add(PlainContentItem(text = decoded))
            } catch (e: Exception) {
                resultList.add(PlainContentItem(text = item.text))
            }
        }
    }

    // 标签数与链接数一致时按顺序绑定标题相同的链接
    if (linkMap != null && mTagArr.size == linkMap.size) {
        // Binding is by position, and a link is attached only when its title equals the tag text.
        // For example, with two tags and two links where only the first titles match, only the
        // first tag gets a link. The tags are the same objects held in resultList, so the returned
        // items carry the links. Because resultA and resultB are filtered separately, tags split
        // across both lists rarely match the link count.
        mTagArr.forEachIndexed { index, item ->
            if (item.text == linkMap[index].title) {
                item.link = linkMap[index]
            }
        }
    }
    return resultList
}

/**
 * 过滤正文
 */
fun filterContent(c: String): String {
    // The first pattern removes a whole span whose attribute part and inner text contain no
    // whitespace. For example, "<span class=x>hi</span> ok" becomes " ok". Leftover opening and
    // closing span tags are then stripped on their own, and the three further patterns are removed
    // after that.
    val decoded = c
        .replace(Regex("<span\\s\\S*>\\S*<\\/span>"), "")
        .replace(Regex("<span[^>]*>"), "")
        .replace(Regex("<\\/span>"), "")
        .replace(Regex(""), "")
        .replace(Regex(""), "")
        .replace(Regex(""), "")
    return decoded
}

fun doHTMLDecode(str: String): String {
    val decodeMap = mapOf(
        "" to "<",
        "" to ">",
        "" to " ",
        "" to "&",
        "quot" to "\""
    )
    var decodeStr = str
    // Each match is replaced by the character mapped from its first captured group. Entity names
    // not in decodeMap are removed entirely rather than kept, and the match is case-insensitive.
    decodeStr = decodeStr.replace(Regex("", RegexOption.IGNORE_CASE)) {
        val key = it.groupValues[1]
        if (decodeMap[key] != null) {
            decodeMap[key]!!
        } else {
            ""
        }
    }
    return decodeStr
}

/**
 * 分割字符串，并保留正则匹配的分割符混合在一个列表中
 */
fun splitKeepDelimiter(str: String?, regex: Regex): List<String> {
    val result = mutableListOf<String>()
    // Null or empty input gives an empty list. Input with no matches gives a one-element list
    // holding the whole string.
    if (str.isNullOrEmpty()) return result

    var lastEnd = 0
    // Text between matches and the matches themselves are added in order. For "ab#cd#" split on
    // "#", the result is ab, #, cd, #, and no empty tail is added because lastEnd reaches the
    // string length.
    regex.findAll(str).forEach { match ->
        if (lastEnd < match.range.first) {
            result.add(str.substring(lastEnd, match.range.first))
        }
        result.add(str.substring(match.range))
        lastEnd = match.range.last + 1
    }
    if (lastEnd < str.length) {
        result.add(str.substring(lastEnd))
    }
    return result
}

/**
 * 替换 emoji 表情
 * 将正文按 emoji 分割，如果符合条件则转为表情类型
 */
fun replaceEmoji(content: String): List<ContentItem> {
    val result = mutableListOf<ContentItem>()
    val strA = splitKeepDelimiter(content, Regex(""))
    // Only empty content gives an empty split. In that case a single plain item holding the
    // original text is returned.
    if (strA.isEmpty()) {
        result.add(PlainContentItem(text = content))
        return result
    } else {
        strA.forEach { aItem ->
            try {
                // Pieces that exactly equal a token key become emoji items carrying the mapped
                // resource name; all other pieces become plain text.
                if (mExpressMap.containsKey(aItem)) {
                    val src = mExpressMap[aItem]!!
                    result.add(EmojiContentItem(text = src))
                } else {
                    result.add(PlainContentItem(text = aItem))
                }
            } catch (e: Exception) {
                result.add(PlainContentItem(text = aItem))
            }
        }
    }
    return result
}
