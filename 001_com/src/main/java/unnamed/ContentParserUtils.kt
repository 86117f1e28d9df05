/*
 * Turns a list of content beans into a PostContent by cutting each bean's value around markup
 * tokens, sorting each piece into turn, CMP, check, stock or plain handling, and collecting
 * content items, stocks, topics and turn logs. formatContent drives this flow: it calls
 * splitKeepDelimiter to cut values, replaceEmoji to turn plain segments into emoji or text items
 * via mExpressMap, and filterPResult to decode plain text and attach LinkItems to CMP items by
 * position. getMarket splits a stock symbol into market prefix and remainder. Turn pieces recurse
 * into formatContent with their decoded body. doHTMLDecode and filterContent clean up strings.
 */
package unnamed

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

/**
 * Lookup from emoji token to emoji resource name, used by replaceEmoji; a piece becomes an
 * EmojiContentItem only when it equals a key exactly, and for pairs sharing a key mapOf keeps the
 * last value.
 */
val mExpressMap = mapOf(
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
 * Reverse lookup from resource name back to token; if two tokens shared a name, associate would
 * keep the last one.
 */
val mReverseExpressMap = mExpressMap.entries.associate { (k, v) -> v to k }

/**
 * Returns null for a null or empty symbol; otherwise cleans the symbol and splits it into market
 * prefix and remaining code, packed with the cleaned symbol into a StockInfo.
 */
fun getMarket(symbol: String?): StockInfo? {
    if (symbol.isNullOrEmpty()) {
        return null
    }
    var sy = symbol.replace(Regex(""), "")
    sy = sy.replace(Regex(""), "")
    // Each dot becomes a double underscore, so "x.y" yields "x__y".
    sy = sy.replace(Regex("\\."), "__")
    // The market is the first two characters only when they match the market pattern; otherwise it
    // is empty and sb is the whole cleaned symbol. The cleaned symbol must have at least two
    // characters for substring(0, 2).
    val mk = sy.substring(0, 2).takeIf { Regex("").matches(it) } ?: ""
    val sb = if (mk.isEmpty()) sy else sy.substring(2)
    return StockInfo(sy, mk, sb)
}

/**
 * 解析content字段，生成PostContent
 */
fun formatContent(contents: List<ContentBean>, codecModule: CodecModule, linkMap: Array<LinkItem>): PostContent {
    // extraInfo is always set to empty lists, which lets the later extraInfo!! calls succeed; with
    // empty contents the result has no pResult entry.
    val result = PostContent()
    result.extraInfo = ExtraInfo(mutableListOf(), mutableListOf())
    if (contents.isNotEmpty()) {
        // reply, @, topic, live and strategy content
        val checkReg =
            Regex("")
        // cmp content
        val cmpReg =
            Regex("")
        // stock content
        val stockReg =
            Regex("")
        // turn content
        val turnReg =
            Regex("")
        // At any position the alternatives are tried in the order check, stock, cmp, turn, while
        // the classification below tests turn, cmp, check, stock, so a piece is matched here by
        // one pattern but may be classified by another.
        val reg = Regex("${checkReg.pattern}|${stockReg.pattern}|${cmpReg.pattern}|${turnReg.pattern}")

        // Items seen before the reply token go into contentArr and items after it into
        // contentArr2; these become li1 and li2 of the single PResultItem.
        val contentArr = mutableListOf<ContentItem>()
        val contentArr2 = mutableListOf<ContentItem>()
        // Index, within the current bean's pieces, of the latest reply token; it is not reset
        // between beans, so the comparison in a later bean uses an index from an earlier one.
        var replyIndex: Int? = null
        // Counts reply tokens across all beans; once it reaches 2, check, stock and plain pieces
        // are no longer placed into either list.
        var replyCount = 0

        for (contentItem in contents) {
            val value = contentItem.value
            // Null or blank values contribute nothing.
            if (value == null || value.isBlank()) continue

            // Pieces alternate between plain text and whole token matches, in original order.
            val p = splitKeepDelimiter(value, reg)
            if (p.isNotEmpty()) {// is content exists keywords
                for ((index, item) in p.withIndex()) {
                    // Turn pieces are always recorded, whatever the reply count, and never go into
                    // the content lists.
                    if (turnReg.containsMatchIn(item)) {
                        val m = turnReg.find(item)?.value ?: continue
                        // For a match "<1,7:ann:abc" plus two closing characters, at2 is 3, at3 is
                        // 4 and at4 is 8, giving id "7", auth "ann" and ct "abc"; colons after the
                        // second stay inside ct.
                        val at2 = m.indexOf("<1,") + 3
                        val at3 = m.indexOf(":")
                        val at4 = m.indexOf(":", at3 + 1)
                        val ct = m.substring(at4 + 1, m.length - 2)
                        // String.replace with a String argument is literal, so the second call
                        // removes backslash-plus pairs rather than using a regex.
                        val ctstr = ct.replace(Regex(""), "%25")
                            .replace("\\+", "")
                        val ctdstr = codecModule.urlDecode(ctstr)
                        // The decoded body is parsed again as one text bean with the same linkMap,
                        // while TurnLog keeps the undecoded ctstr alongside the parsed result.
                        val lc = formatContent(listOf(ContentBean(type = "text", value = ctdstr)), codecModule, linkMap)
                        val id = m.substring(at2, at3)
                        val auth = m.substring(at3 + 1, at4)
                        result.turnLog.add(TurnLog(id, auth, ctstr, lc))
                    } else if (cmpReg.containsMatchIn(item)) {
                        val cpmMat = cmpReg.find(item)?.value ?: continue
                        // Drops the first and last character of the match; CMP items always go
                        // into contentArr, even after a reply token.
                        val cpmMatstr = cpmMat.substring(1, cpmMat.length - 1)
                        contentArr.add(CMPContentItem(text = cpmMatstr))
                    } else if (checkReg.containsMatchIn(item)) {// is content exists @,#,reply,live
                        val checkFindRel = checkReg.find(item)?.value ?: continue
                        // Two characters are stripped from each end; for an inner "2,u1:Ann" the
                        // type is 2, the key is "u1" and the value is "Ann". Only the text up to
                        // the next colon becomes the value.
                        val checkFindRelstr = checkFindRel.substring(2, checkFindRel.length - 2)
                        val parts = checkFindRelstr.split(":")
                        val typeList = parts[0].split(",")
                        val type = typeList[0].toIntOrNull()
                        val key = typeList[1]
                        val value = checkFindRelstr.split(":")[1]
                        var target: ContentItem? = null
                        // Type 1 marks a reply and creates no item; types outside 1 to 5 leave
                        // target null, so the piece is dropped.
                        when (type) {
                            1 -> {
                                replyCount++
                                replyIndex = index
                                // Only the first reply token sets replyTo, URL-decoded.
                                if (replyCount < 2) {
                                    result.replyTo = codecModule.urlDecode(value)
                                }
                            }
                            2 -> target = AtContentItem(text = value, key = key)
                            3 -> target = LiveContentItem(text = value, key = key)
                            // Topics are added to extraInfo even when the reply count later stops
                            // them being placed in a list.
                            4 -> target = TopicContentItem(text = value, key = key).also {
                                result.extraInfo!!.topics.add(it)
                            }
                            5 -> target = StrategyContentItem(text = value, key = key)
                        }
                        if (replyCount < 2 && target != null) {
                            // A piece goes after the reply only when a reply token was seen and
                            // this piece's index is greater than that token's.
                            if (replyIndex != null && index > replyIndex) {
                                contentArr2.add(target)
                            } else {
                                contentArr.add(target)
                            }
                        }
                    } else if (stockReg.containsMatchIn(item)) {// is content exists stocks
                        val stockMatchRel = stockReg.find(item)?.value ?: continue
                        // Inner text is code, a space, then name; with no space indexOf returns
                        // -1, so the name is the whole inner text.
                        val stockMatchRelstr = stockMatchRel.substring(2, stockMatchRel.length - 2)
                        val markArr = stockMatchRelstr.split(" ")
                        val mark = markArr[0]
                        val name = stockMatchRelstr.substring(stockMatchRelstr.indexOf(" ") + 1)
                        // Falls back to the raw code when getMarket returns null, which happens
                        // only for an empty code.
                        val mk = getMarket(mark)?.market?.uppercase() ?: mark
                        val target = StockContentItem(text = name, key = mark, market = mk)
                        // Stocks are recorded in extraInfo and result.stocks regardless of the
                        // reply count.
                        result.extraInfo!!.stocks.add(target)
                        result.stocks.add(mark)
                        if (replyCount < 2) {
                            if (replyIndex != null && index > replyIndex) {
                                contentArr2.add(target)
                            } else {
                                contentArr.add(target)
                            }
                        }
                    } else {// plain content
                        if (replyCount < 2) {
                            val arr = item.split("")
                            // Each segment goes through replaceEmoji, and a BrContentItem is
                            // placed between consecutive segments but not after the last, so three
                            // segments give two breaks.
                            for ((cc, ie) in arr.withIndex()) {
                                if (replyIndex != null && index > replyIndex) {
                                    contentArr2.addAll(replaceEmoji(ie, codecModule))
                                    if (cc < arr.size - 1) {
                                        contentArr2.add(BrContentItem(""))
                                    }
                                } else {
                                    contentArr.addAll(replaceEmoji(ie, codecModule))
                                    if (cc < arr.size - 1) {
                                        contentArr.add(BrContentItem(""))
                                    }
                                }
                            }
                        }
                    }
                }
            } else {// just plain text
                contentArr.add(PlainContentItem(text = codecModule.urlDecode(value)))
            }
        }
        // Each call with non-empty contents adds exactly one PResultItem; both lists are filtered
        // separately against the same linkMap.
        result.pResult.add(
            PResultItem(
                li1 = filterPResult(contentArr, linkMap, codecModule),
                li2 = filterPResult(contentArr2, linkMap, codecModule)
            )
        )
    }
    return result
}

/**
 * Rebuilds plain items as decoded PlainContentItems and passes other items through unchanged,
 * attaching links to CMP items when the counts line up.
 */
fun filterPResult(result: List<ContentItem>, linkMap: Array<LinkItem>, codecModule: CodecModule): List<ContentItem> {
    val list = mutableListOf<ContentItem>()
    val tempLinkArr = mutableListOf<CMPContentItem>()

    result.forEach { item ->
        if (item.type == null || item.type == "plain") {
            // Plain items with null text are dropped.
            val text = item.text ?: return@forEach
            // HTML entities are decoded before URL decoding; "^ " is removed as literal text, not
            // as a regex anchor.
            val t = doHTMLDecode(text)
                .replace("^ ", "")
                .replace("", "")
            list.add(PlainContentItem(text = codecModule.urlDecode(t)))
        } else {
            // CMP items are only collected when there are links, so with an empty linkMap both
            // sizes are zero and the pairing below does nothing.
            if (item is CMPContentItem && linkMap.isNotEmpty()) {
                tempLinkArr.add(item)
            }
            list.add(item)
        }
    }

    // Links are paired by position only when this list holds exactly as many CMP items as linkMap
    // has entries; the counts are checked separately for li1 and li2.
    if (tempLinkArr.size == linkMap.size) {
        // The link is set on the same item object already added to list, and only when its text
        // equals the title at that position.
        tempLinkArr.forEachIndexed { index, item ->
            if (item.text == linkMap[index].title) {
                item.link = linkMap[index]
            }
        }
    }
    return list
}


/**
 * Removes span markup: "<span class=x>hi</span>" is removed entirely by the first pattern, while
 * "<span>hi</span>" has no space, so the next two patterns strip only the tags and leave "hi".
 */
fun filterContent(c: String): String {
    var result = c
        .replace(Regex("<span\\s\\S*>\\S*<\\/span>"), "")
        .replace(Regex("<span[^>]*>"), "")
        .replace(Regex("<\\/span>"), "")
    result = result.replace(Regex(""), "")
    result = result.replace(Regex(""), "")
    result = result.replace(Regex(""), "")
    return result
}

/**
 * Replaces each match with the entry for its group 1 key, ignoring case in the pattern; keys not
 * in strMap are replaced with the empty string, so they are removed.
 */
fun doHTMLDecode(str: String): String {
    val strMap = mapOf<String, String>(
        "" to "<",
        "" to ">",
        "" to " ",
        "" to "&",
        "quot" to "\""
    )
    return Regex("", RegexOption.IGNORE_CASE).replace(str) { matchResult ->
        val key = matchResult.groupValues[1]
        strMap[key] ?: ""
    }
}

/**
 * Returns the text between matches and the matches themselves, in order; null or empty input gives
 * an empty list, and input with no matches gives a single piece.
 */
fun splitKeepDelimiter(str: String?, regex: Regex): List<String> {
    val result = mutableListOf<String>()
    var lastEnd = 0

    if (str.isNullOrEmpty()) return result

    for (match in regex.findAll(str)) {
        // Text is added only when there is some before the match, so adjacent matches and a match
        // at the start add no empty pieces.
        if (lastEnd < match.range.first) {
            result.add(str.substring(lastEnd, match.range.first))
        }
        result.add(str.substring(match.range))
        // The next piece starts right after the match's last character.
        lastEnd = match.range.last + 1
    }
    // Adds any text after the last match.
    if (lastEnd < str.length) {
        result.add(str.substring(lastEnd))
    }
    return result
}

/**
 * Turns a segment into emoji items for pieces that equal an mExpressMap key and URL-decoded plain
 * items for the rest.
 */
fun replaceEmoji(content: String, codecModule: CodecModule): List<ContentItem> {
    val ec = mutableListOf<ContentItem>()
    val re = Regex("")
    val parts = splitKeepDelimiter(content, re)

    // Parts are empty only for empty content, which yields one plain item.
    if (parts.isEmpty()) {
        ec.add(PlainContentItem(text = codecModule.urlDecode(content)))
        return ec
    } else {
        for (ce in parts) {
            try {
                if (mExpressMap.containsKey(ce)) {
                    val t = mExpressMap[ce] ?: ""
                    ec.add(EmojiContentItem(t))
                } else {
                    ec.add(PlainContentItem(text = codecModule.urlDecode(ce)))
                }
            } catch (e: Exception) {
                // When the lookup or decoding throws, the piece falls back to a plain item decoded
                // again.
                ec.add(PlainContentItem(text = codecModule.urlDecode(ce)))
            }
        }
    }

    return ec
}
