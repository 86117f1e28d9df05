/*
 * Turns feed and comment responses into display models. parseRssFollowList merges topic, hot-post
 * and pinned entries into a follow list, and parseCommentIndexData joins each feed entry with its
 * subject record from the same response. It then formats that subject in order: content and links
 * through formatSubject, related stock and topic, forwarded (turn) subjects, and the subject's
 * comments. The banner path flattens parsed content back into one plain string. Many helpers
 * mutate the model objects they receive instead of returning copies, so call order matters.
 */
package com.tencent.qqstock.kuikly.feature.community.square.parser

import com.tencent.kuikly.core.module.CodecModule
import com.tencent.kuikly.core.pager.IPager
import com.tencent.qqstock.kuikly.feature.community.model.BannerCommentBean
import com.tencent.qqstock.kuikly.feature.community.model.BannerCommentData
import com.tencent.qqstock.kuikly.feature.community.model.BannerCommentsData
import com.tencent.qqstock.kuikly.feature.community.model.CommentIndexData
import com.tencent.qqstock.kuikly.feature.community.model.CommentItem
import com.tencent.qqstock.kuikly.feature.community.model.ContentBean
import com.tencent.qqstock.kuikly.feature.community.model.LinkItem
import com.tencent.qqstock.kuikly.feature.community.model.RssItem
import com.tencent.qqstock.kuikly.feature.community.model.RssListFollowData
import com.tencent.qqstock.kuikly.feature.community.model.StockData
import com.tencent.qqstock.kuikly.feature.community.model.SubjectItem
import com.tencent.qqstock.kuikly.feature.community.model.TopRssItem
import com.tencent.qqstock.kuikly.feature.community.util.SafeDecoder
import com.tencent.qqstock.kuikly.feature.community.util.formatPostDate
import com.tencent.qqstock.kuikly.feature.community.util.getNewsMeta
import com.tencent.qqstock.kuikly.module.TPReportModule
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

/**
 * Unknown keys are ignored, so extra server fields never fail decoding; missing required fields
 * still throw.
 */
private val json = Json {
    ignoreUnknownKeys = true
}

/**
 * Merge order sets the final positions. Example: with 5 base items, a topic at position 2 goes to
 * index 2. A hot post also at position 2 then takes index 2 and pushes the topic to 3. Up to 3
 * pinned items are then prepended, shifting everything by that count.
 */
fun parseRssFollowList(data: RssListFollowData): List<RssItem> {
    val list = mutableListOf<RssItem>()
    data.rss_list?.let { list.addAll(it) }
    // 话题
    data.topic_info?.let { topic ->
        val pos = topic.position
        val rss = topic.rss_list
        // The position may equal the list size, which appends. A larger position is skipped. Only
        // the last entry of the topic list is used.
        if (pos != null && rss != null && rss.isNotEmpty() && pos <= list.count()) {
            list.add(pos, rss.last())
        }
    }
    // 热评论
    data.hot_posts?.let { hperp ->
        val pos = hperp.position
        val rss = hperp.rss_list
        if (pos != null && rss != null && rss.isNotEmpty() && pos <= list.count()) {
            list.add(pos, rss.last())
        }
    }
    // 置顶
    data.top?.let { topData ->
        if (topData.rss_list != null) {
            // Truncating writes back into the response object, so the caller's data also keeps at
            // most 3 pinned entries.
            topData.rss_list = topData.rss_list!!.take(3)
            val topRss = topData.rss_list!!.map {
                TopRssItem(
                    it.url, it.url_title, it.user_id, it.user_name, it.user_image,
                    it.created_at, it.user_type, it.vip_type, it.comment_id, it.subject_id,
                    it.like_num, it.like_id, it.hot_label
                )
            }
            list.addAll(0, topRss)
        }
    }
    return list
}

/**
 * Content that is not a JSON array of content beans falls back to one "text" bean holding the raw
 * string, so callers always get at least one bean.
 */
fun parseContents(origin: String): List<ContentBean> {
    return try {
        json.decodeFromString<List<ContentBean>>(origin)
    } catch (t: Throwable) {
        listOf(ContentBean("text", origin))
    }
}

/**
 * Null, empty or undecodable link JSON all give an empty array. On success the decoded items are
 * changed in place and returned.
 */
fun parseLink(link: String?, codecModule: CodecModule): Array<LinkItem> {
    if (link.isNullOrEmpty()) return emptyArray()
    return try {
        val arr = json.decodeFromString<Array<LinkItem>>(link)
        if (link.contains("http") && !link.contains("qqstock://Hippy?")) {
            for (item in arr) {
                val hHybirdUrl = item.data?.hyperHybirdUrl
                val hH5Url = item.data?.hyperH5Url
                if (hHybirdUrl != null) {
                    item.data!!.hyperHybirdUrl = SafeDecoder.decodeSafeNullable(codecModule, hHybirdUrl)
                }
                if (hH5Url != null) {
                    item.data!!.hyperH5Url = SafeDecoder.decodeSafeNullable(codecModule, hH5Url)
                }
            }
        }
        arr
    } catch (_: Throwable) {
        emptyArray()
    }
}

/**
 * Only feed entries whose subject_id is present in subject_dict produce output, and the result
 * keeps feed order. The dictionary entry itself is mutated, so a subject that is also the target
 * of a forward sees these changes when it is looked up as turnItem.
 */
fun parseCommentIndexData(data: CommentIndexData, ctx: IPager): List<SubjectItem> {
    val rlist = mutableListOf<SubjectItem>()
    val subjectDic = data.subject_dict
    data.rss_list?.forEach { item ->
        try {
            if (subjectDic?.containsKey(item.subject_id) == true) {
                val sitem = subjectDic[item.subject_id]!!
                sitem.like_id = item.like_id
                // Counts arrive as strings. A non-numeric value becomes null rather than 0.
                sitem.like_num = if (item.like_num == null) null else item.like_num.toIntOrNull()
                sitem.retweet_count = if (item.retweet_count == null) null else item.retweet_count.toIntOrNull()
                val subjectItem = SubjectItem(sitem)
                // Owner "0" with status "2" or "3" skips the item entirely, so it is never added
                // to the result; the removed flag set here is not seen by anyone.
                if (sitem.owner == "0" && (sitem.status == "2" || sitem.status == "3")) {
                    subjectItem.removed = true
                    return@forEach
                }
                if (!sitem.image_list.isNullOrEmpty()) {
                    sitem.image_list = sitem.image_list!!.filter { !it.origin.isNullOrBlank() }
                }
                subjectItem.formatTime = formatPostDate(ctx, sitem.created_at)
                subjectItem.operateTime = formatPostDate(ctx, sitem.operate_time)
                // Follow state is looked up by author id. Only a value whose string form is "1"
                // counts as followed.
                subjectItem.isFollow = data.follow?.get(sitem.user_id)?.toString() == "1"
                if (subjectItem.subjectType.isTurn) {
                    // For origin type "12" the title is shown as the content.
                    if (subjectItem.origin.type == "12") {
                        subjectItem.origin.content = subjectItem.origin.title
                    }
                    // The forwarded subject is found by the outer subject's news_id in the same
                    // dictionary. If it is absent, the item is still added but marked removed.
                    if (data.subject_dict!!.containsKey(subjectItem.origin.news_id)) {
                        val turnItem = data.subject_dict!![subjectItem.origin.news_id]!!
                        if (!turnItem.image_list.isNullOrEmpty()) {
                            turnItem.image_list = turnItem.image_list!!.filter { !it.origin.isNullOrBlank() }
                        }
                        subjectItem.turnBean = SubjectItem(turnItem)
                        // The forwarded subject is formatted before the outer one. Both get their
                        // own postContent, stock and topic data.
                        formatSubject(subjectItem.turnBean!!, ctx.acquireModule<CodecModule>("KRCodecModule"))
                    } else {
                        subjectItem.removed = true
                    }
                }
                formatSubject(subjectItem, ctx.acquireModule<CodecModule>("KRCodecModule"))

                // This runs after formatSubject because postContent, and with it turnLog, is only
                // filled there. A blank (non-null) author id or name is taken from the first
                // forward-log entry.
                if (subjectItem.origin.user_id != null && subjectItem.origin.user_id!!.isBlank()) {
                    if (subjectItem.postContent?.turnLog != null && subjectItem.postContent!!.turnLog!!.isNotEmpty()) {
                        subjectItem.origin.user_id = subjectItem.postContent!!.turnLog!![0].user_id
                    }
                }
                if (subjectItem.origin.user_name != null && subjectItem.origin.user_name!!.isBlank()) {
                    if (subjectItem.postContent?.turnLog != null && subjectItem.postContent!!.turnLog!!.isNotEmpty()) {
                        subjectItem.origin.user_name = subjectItem.postContent!!.turnLog!![0].user_name
                    }
                }
                formatComments(data, subjectItem, ctx)
                rlist.add(subjectItem)
            }
        } catch (t: Throwable) {
            // Any exception drops just this entry. It is reported as a beacon, and a failure while
            // reporting is also swallowed so the loop goes on.
            try {
                ctx.acquireModule<TPReportModule>("KuiklyBridgeReportModule").reportBeacon(
                    "report_parser_error",
                    hashMapOf(
                        "message" to "$t ${item?.subject_id} ${t.message}"
                    )
                )
            } catch (_: Throwable) {

            }
        }
    }
    return rlist
}

/**
 * 格式化并提取相关股票
 *
 * @param subjectItem 原始话题
 */
fun formatRelatedStock(subjectItem: SubjectItem) {
    // Throws when origin is null. Inside parseCommentIndexData that exception is caught per entry.
    val origin = subjectItem.origin!!
    var relatedStock: StockData? = null
    if (!origin.stock_id.isNullOrBlank()) {
        relatedStock = StockData(origin.stock_id!!, origin.stock_name)
    }
    var stockInDraft: StockData? = null
    // The draft stock comes from the post's own extra info first. Only when that list is missing
    // or empty is the first forward-log source tried, and there a blank symbol is ignored.
    if (subjectItem.postContent?.extraInfo?.stocks?.isNotEmpty() == true) {
        val stock = subjectItem.postContent!!.extraInfo!!.stocks!![0]
        stockInDraft = StockData(stock.symbol, stock.text)
    } else {
        if (subjectItem.postContent?.turnLog?.isNotEmpty() == true) {
            val turnStock = subjectItem.postContent!!.turnLog!![0].source?.extraInfo?.stocks
            if (turnStock?.isNotEmpty() == true) {
                val tStock = turnStock[0]
                if (!tStock.symbol.isNullOrBlank()) {
                    stockInDraft = StockData(tStock.symbol, tStock.text)
                }
            }
        }
    }

    if (relatedStock != null) {
        if (relatedStock.name.isNullOrBlank()
            && stockInDraft != null
            && relatedStock.symbol == stockInDraft.symbol
        ) {
            relatedStock.name = stockInDraft.name // 同步真实名称
        }
    }

    // The subject's own stock wins over the draft stock. Its name only fills stock_name when
    // stock_name is blank.
    val curStock = relatedStock ?: stockInDraft
    if (origin.stock_name.isNullOrBlank() && curStock != null && !curStock.name.isNullOrEmpty()) {
        origin.stock_name = curStock.name!!
    }
    // Related stocks are only set when content is non-null. Otherwise the previous value of the
    // subject is kept.
    origin.content?.let { content ->
        subjectItem.setRelateStocks(filterRelatedStocks(content, curStock))
    }
}

/**
 * 格式化相关话题
 *
 * @param subjectItem 原始话题
 */
fun formatRelatedTopic(subjectItem: SubjectItem) {
    // Topic fields already filled on the subject take priority. Otherwise the first topic from
    // extra info is used, then the first one from the first forward log.
    val origin = subjectItem.origin!!
    if (!origin.topic_id.isNullOrBlank() && !origin.topic_name.isNullOrBlank()) {
        return
    }

    if (subjectItem.postContent?.extraInfo?.topics?.isNotEmpty() == true) {
        val topic = subjectItem.postContent!!.extraInfo!!.topics!![0]
        origin.topic_id = topic.topicId
        origin.topic_name = topic.text
    } else {
        if (subjectItem.postContent?.turnLog?.isNotEmpty() == true) {
            val turnTopics = subjectItem.postContent!!.turnLog!![0].source?.extraInfo?.topics
            if (turnTopics?.isNotEmpty() == true) {
                val topic = turnTopics[0]
                origin.topic_id = topic.topicId
                origin.topic_name = topic.text
            }
        }
    }

    // Only the id is cleared, so a leftover name is kept but the topic still reads as absent.
    if (origin.topic_id.isNullOrBlank() || origin.topic_name.isNullOrBlank()) {
        // id 与 name 任一为空时，以空处理，方便根据 topic_id 判断是否展示
        origin.topic_id = null
    }
}

/**
 * 格式化话题
 *
 * @param subjectItem 原始话题
 * @param codecModule 编解码模块
 */
fun formatSubject(subjectItem: SubjectItem, codecModule: CodecModule) {
    subjectItem.origin?.apply {
        // Long posts only get sub_content with span and p elements stripped. No postContent is
        // built for them, so stock and topic extraction below sees whatever postContent already
        // held.
        if (subjectItem.subjectType.isLong) {
            subjectItem.newsContent = filterContent(sub_content)
        } else {
            // Blank content with images gets a placeholder text. When the first image origin
            // contains "gif123", the sticker placeholder is used instead of the image one. The !!
            // throws when that first image has no origin.
            if (content.isNullOrBlank() && !image_list.isNullOrEmpty()) {
                if (image_list!![0].origin!!.contains("gif123")) {
                    content = "分享表情"
                } else {
                    content = "分享图片"
                }
            }
            val contents = content?.let { parseContents(it) }
            contents?.let {
                val links = parseLink(link, codecModule)
                subjectItem.postContent = formatContent(it, codecModule, links)
            }
        }
        formatRelatedStock(subjectItem)
        formatRelatedTopic(subjectItem)

        if (subjectItem.subjectType.isTurnNews) {
            if (title.isNullOrBlank() && !sub_content.isNullOrBlank()) {
                title = SafeDecoder.decodeSafe(codecModule, sub_content!!)
            }

            // For news_type "0" the second "_" segment of news_id picks the label. Example:
            // "a_9_b" gives 9 and the map label for 9. Segment 18 sets newsFrom "om", but 18 is
            // not a map key, so the label falls back to the default. A missing or non-numeric
            // segment also gets the default.
            if (news_type == "0") {
                val sourceMap: Map<Int, String> = mapOf(8 to "新闻", 9 to "公告", 10 to "研报")
                val articleType = news_id!!.split("_").getOrNull(1)?.toIntOrNull()
                if (articleType != null && articleType == 18) {
                    subjectItem.newsFrom = "om"
                }
                subjectItem.resourceText = sourceMap[articleType ?: 0] ?: "新闻"
            } else {
                // Types "2" and "18" are read from the "om" source and every other type from
                // "news". The label is whatever getNewsMeta reports and may be null.
                if (news_type == "2" || news_type == "18") {
                    subjectItem.newsFrom = "om"
                    val newsDetail = getNewsMeta(subjectItem.newsFrom!!, this.news_id!!)
                    subjectItem.resourceText = newsDetail?.newsType
                } else {
                    subjectItem.newsFrom = "news"
                    val newsDetail = getNewsMeta(subjectItem.newsFrom!!, this.news_id!!)
                    subjectItem.resourceText = newsDetail?.newsType
                }
            }
        }
    }
}

/**
 * 格式化评论
 *
 * @param data 关注列表回包
 * @param subjectItem 初步解析包
 * @param ctx pager
 */
fun formatComments(data: CommentIndexData, subjectItem: SubjectItem, ctx: IPager) {
    // A count that is missing or non-numeric becomes 0. Comments are appended, so calling this
    // twice for the same item duplicates them.
    subjectItem.origin?.apply {
        if (data.subject_comment_dict != null && data.subject_comment_dict!!.containsKey(this.subject_id)) {
            val cmcm = data.subject_comment_dict!![this.subject_id]!!
            subjectItem.commentsCnt = cmcm.cnt?.toIntOrNull() ?: 0
            cmcm.list?.forEach {
                val cmitem = CommentItem(it)
                formatComment(cmitem, ctx.acquireModule("KRCodecModule"), false)
                subjectItem.comments.add(cmitem)
            }
        }
    }
}

/**
 * 格式化评论
 *
 * @param commentItem 原始评论
 * @param codecModule 编解码模块
 */
fun formatComment(commentItem: CommentItem, codecModule: CodecModule, isRssComment: Boolean) {
    // Unlike subjects, comment content is not parsed as a JSON bean list. It is always wrapped as
    // a single text bean.
    commentItem.origin!!.apply {
        if (content.isNullOrBlank() && !image_list.isNullOrEmpty()) {
            content = "分享图片"
        }
        if (!image_list.isNullOrEmpty()) {
            image_list = image_list!!.filter { !it.origin.isNullOrBlank() }
        }
    }
    commentItem.postContent = formatContent(
        listOf(ContentBean("text", commentItem.origin!!.content)),
        codecModule,
        parseLink(commentItem.origin!!.link, codecModule),
    )
    // A replyTo already produced by formatContent is kept. Otherwise it is filled from the decoded
    // to_user_name, and only when both to_user and to_user_name are non-blank.
    if (!isRssComment) {
        commentItem.origin.apply {
            if (!commentItem.postContent!!.replyTo.isNullOrBlank())
                // apply is inline, so this return leaves formatComment itself.
                return
            if (!to_user.isNullOrBlank() && !to_user_name.isNullOrBlank()) {
                commentItem.postContent!!.replyTo = SafeDecoder.decodeSafe(codecModule, to_user_name!!)
            }
        }
    }
}

/**
 * 解析我的热搜模型
 *
 * @param data 初步解析包
 * @param codecModule 编解码模块
 */
fun parseBannerSubjectData(data: BannerCommentsData, codecModule: CodecModule): List<BannerCommentBean> {
    // Feed entries whose subject is missing from the dictionary, or whose conversion throws, are
    // skipped silently.
    val items = mutableListOf<BannerCommentData>()
    val subjectDic = data.subject_dict
    data.rss_list?.forEach { item ->
        try {
            if (subjectDic?.containsKey(item.subject_id) == true) {
                val sitem = subjectDic[item.subject_id]!!
                // Only the subject content comes from the dictionary entry. The user fields come
                // from the feed entry, and the remaining fields are left null or empty.
                items.add(
                    BannerCommentData(
                        item.subject_id,
                        item.user_id,
                        sitem.content,
                        null,
                        item.user_name,
                        "",
                        item.user_image,
                        ""
                    )
                )
            }
        } catch (t: Throwable) {
        }
    }
    return formatBannerComment(items, codecModule)
}
/**
 * 解析我的热搜模型
 *
 * @param data 初步解析包
 * @param codecModule 编解码模块
 */
fun formatBannerComment(data: List<BannerCommentData>, codecModule: CodecModule): List<BannerCommentBean> {
    // Each comment is flattened to one display string. Example: a text piece "hi" then an atPerson
    // "Bob" gives "hi@Bob". Topics and stocks are wrapped in #…#, and emoji are shown as their
    // bracketed names from the reverse map.
    val cmts = mutableListOf<BannerCommentBean>()
    data.forEach { cmt ->
        if (cmt.content.isNullOrBlank() && !cmt.image_list.isNullOrEmpty()) {
            cmt.content = "分享图片"
        }
        val pcontent =
            formatContent(listOf(ContentBean("text", cmt.content)), codecModule, arrayOf())
        val plog = mutableListOf<String>()
        pcontent.pResult.forEach { presult ->
            presult.content_array.forEach { item ->
                when (item.type) {
                    "atPerson" -> plog.add("@${item.text}")
                    "topic", "stock" -> plog.add("#${item.text}#")
                    "emoji" -> plog.add("[${mReverseExpressMap[item.text]}]")
                    "CMP" -> plog.add(item.text?.replace("猜涨跌活动","") ?: "")
                    else -> plog.add(item.text ?: "")
                }
            }
        }
        // A comment whose parsed content yields no pieces is dropped from the result.
        if (plog.isNotEmpty()) {
            var content = plog.joinToString("")
            // Only opening span and a tags are removed. Closing tags and the text between them
            // stay.
            content = content.replace(Regex("<span[^>]*>", RegexOption.IGNORE_CASE), "")
            content = content.replace(Regex("<a[^>]*>", RegexOption.IGNORE_CASE), "")
            // When the parsed content has a first forward-log entry with content, that content
            // replaces the flattened text entirely.
            content = pcontent.turnLog?.firstOrNull()?.content ?: content
            cmts.add(
                BannerCommentBean(
                    content,
                    cmt.commentid,
                    cmt.user_image ?: cmt.from_user_image,
                    cmt.user_name ?: cmt.from_user_name ?: ""
                )
            )
        }
    }
    return cmts
}

fun filterRelatedStocks(content: String, curStock: StockData?): List<StockData> {
    val regex = Regex("(\\\\u001e|\\u001e)\\[(\\S+)\\s(\\S.*?)\\](\\\\u001e|\\u001e)")
    val matches = regex.findAll(content)
    val stocks = matches.map { it.value }
    val pureStocks = mutableListOf<StockData>()
    stocks.forEach { itm ->
        val pureRegex = Regex("\\[(\\S+)\\s(\\S.*?)\\]")
        pureRegex.find(itm)?.let {
            pureStocks.add(StockData(it.groupValues[1], it.groupValues[2]))
        }
    }
    // 记录已加入的股票代码，用于去重
    val symbolChecked = mutableSetOf<String>()
    val relatedStocks = mutableListOf<StockData>()
    var count = 0
    // A symbol counts only when its first two characters are in this list. A symbol like "xx1" is
    // ignored.
    val availableStockChars = listOf("sh", "sz", "bj", "hk", "us", "uk", "jj", "nq", "ft", "fu", "pt", "cs", "sp")
    // At most 2 stocks are returned. When curStock qualifies it comes first and the count starts
    // at 1, so content can add one more. Example: current "sh1", content "[sh1 A][hk2 B][us3 C]"
    // gives [sh1, hk2].
    if (curStock != null && curStock.symbol != null && availableStockChars.contains(curStock.symbol.take(2))) {
        symbolChecked.add(curStock.symbol)
        relatedStocks.add(curStock)
        count += 1
    }
    for (pStock in pureStocks) {
        if (pStock.symbol.isNullOrBlank() || !availableStockChars.contains(pStock.symbol.take(2))) {
            continue
        }
        if (pStock.symbol.isNullOrEmpty()
            || symbolChecked.contains(pStock.symbol)
        ) {
            // A duplicate of the current stock can still supply its missing name. curStock is the
            // same object already in the result, so the returned entry is updated too.
            if (curStock != null && curStock.symbol != null
                && pStock.symbol == curStock.symbol
                && curStock.name.isNullOrBlank()
                && !pStock.name.isNullOrBlank()
            ) {
                // 同步真实名称
                curStock.name = pStock.name
            }
            continue
        }
        symbolChecked.add(pStock.symbol)
        relatedStocks.add(pStock)
        count += 1
        if (count >= 2) {
            break
        }
    }
    return relatedStocks
}

fun filterContent(content_: String?): String {
    // Blank or null input becomes "". Whole span and p elements are removed together with their
    // inner text, and only when the element sits on one line, since "." does not match line breaks
    // here.
    if (content_.isNullOrBlank()) return ""
    var content = content_!!
    content = content.replace(Regex("<span[^>]*>.*?</span>", RegexOption.IGNORE_CASE), "")
    content = content.replace(Regex("<p[^>]*>.*?</p>", RegexOption.IGNORE_CASE), "")
    content = doHTMLDecode(content)
    return content
}
