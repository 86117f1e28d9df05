/*
 * Turns feed payloads into display models: buildSubjectItems walks rss_list, looks each entry up
 * in subject_dict, then filters, formats and attaches comments to each hit. formatSubjectContent
 * fills postContent or newsContent and then runs resolveStocks and resolveTopics, which read that
 * parsed content, so the content must be parsed first. buildRssList merges the follow feed with
 * inserted and pinned posts by index. The banner path (buildBannerComments, then
 * formatBannerComments) flattens comments to one string each. The dict entries and input objects
 * are mutated in place, so the changes are visible to anyone else holding the same payload.
 */
package com.tencent.qqstock.kuikly.pages.community.square.dataparser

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
import com.tencent.qqstock.kuikly.feature.community.util.formatPostDate
import com.tencent.qqstock.kuikly.feature.community.util.getNewsMeta

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.builtins.ArraySerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

import com.tencent.qqstock.kuikly.feature.community.square.parser.doHTMLDecode
import com.tencent.qqstock.kuikly.feature.community.square.parser.formatContent
import unnamed.MReverseExpressMap

/**
 * Output keeps rss_list order. An entry is dropped when its subject_id is missing from
 * subject_dict, when it hits the owner/status filter, or when any exception is thrown while
 * building it. A null rss_list or subject_dict yields an empty list.
 */
internal fun buildSubjectItems(data: CommentIndexData, ctx: IPager): MutableList<SubjectItem> {
    val list = mutableListOf<SubjectItem>()
    val subject_dict = data.subject_dict;
    data.rss_list?.forEach { item ->
        subject_dict?.let {
            try {
                if (it.containsKey(item.subject_id)) {
                    val subjectData = it[item.subject_id]!!
                    // The object from subject_dict is modified directly, so these values persist
                    // in data. Counts parse with toIntOrNull, e.g. "12" gives 12, while "" or "1k"
                    // gives null.
                    subjectData.like_id = item.like_id
                    subjectData.like_num = item.like_num?.toIntOrNull()
                    subjectData.retweet_count = item.retweet_count?.toIntOrNull()
                    val subjectItem = SubjectItem(subjectData)
                    if(subjectData.owner == "0" && (subjectData.status == "2" || subjectData.status == "3")) {
                        // owner 为 "0" 且状态为 2 或 3 的数据过滤掉
                        subjectItem.removed = true
                        return@forEach
                    }
                    // Drops images whose origin is null or blank, e.g. three images with one blank
                    // origin leaves two. This runs before formatSubjectContent, which dereferences
                    // image_list[0].origin with !!.
                    if (subjectData.image_list?.isNotEmpty() == true) {
                        subjectData.image_list = subjectData.image_list?.filter { image ->
                            !image.origin.isNullOrBlank()
                        }
                    }
                    subjectItem.formatTime = ctx.formatPostDate(subjectData.created_at)
                    subjectItem.operateTime = ctx.formatPostDate(subjectData.operate_time)
                    // 是否关注动态
                    subjectItem.follow = data.follow?.run {
                        containsKey(subjectData.user_id) && get(subjectData.user_id)!!.toString() == "1"
                    } ?: false
                    // A repost's source subject is looked up in the same subject_dict, keyed by
                    // origin.news_id rather than subject_id.
                    if (subjectItem.subjectType.isTurn()) {
                        // 转发类型数据需要单独处理数据
                        if (subjectItem.origin.type == "12") {
                            // 类型 12 的转发内容取标题
                            subjectItem.origin.content = subjectItem.origin.title
                        }
                        // 查询转发的元数据
                        if(it.containsKey(subjectItem.origin.news_id)) {
                            val turnSubjectData = it[subjectItem.origin.news_id]!!
                            if (turnSubjectData.image_list?.isNotEmpty() == true) {
                                turnSubjectData.image_list = turnSubjectData.image_list?.filter { image ->
                                    !image.origin.isNullOrBlank()
                                }
                            }
                            // The source gets its own SubjectItem and is formatted separately, so
                            // its stocks and topics are resolved independently of the outer post.
                            subjectItem.turnBean = SubjectItem(turnSubjectData)
                            formatSubjectContent(subjectItem.turnBean!!, ctx.acquireModule<CodecModule>("KRCodecModule"))
                        } else {
                            // 转发的数据找不到，标记为已删除
                            subjectItem.removed = true
                        }
                    }
                    // Must run before the two fallbacks below, because it is what fills
                    // postContent.turnLog.
                    formatSubjectContent(subjectItem, ctx.acquireModule<CodecModule>("KRCodecModule"))
                    // isBlank() == true excludes null, so only an empty or whitespace user_id is
                    // replaced by the first turnLog entry's value; a null one stays null.
                    if (subjectItem.origin.user_id?.isBlank() == true) {
                        subjectItem.postContent?.turnLog?.run {
                            if (isNotEmpty()) {
                                subjectItem.origin.user_id = get(0).user_id
                            }
                        }
                    }
                    if (subjectItem.origin.user_name?.isBlank() == true) {
                        subjectItem.postContent?.turnLog?.run {
                            if (isNotEmpty()) {
                                subjectItem.origin.user_name = get(0).user_name
                            }
                        }
                    }
                    // Comments are attached last, after the item's own content is formatted.
                    attachComments(data, subjectItem, ctx)
                    list.add(subjectItem)
                }
            } catch (throwable: Throwable) {

            }
        }
    }
    return list
}

/**
 * Picks a primary stock in priority order: the subject's own stock_id, then the first stock in the
 * parsed body, then the first stock in the first turnLog entry's source. It then backfills
 * stock_name and computes relateStocks.
 */
internal fun resolveStocks(subjectItem: SubjectItem) {
    val subject = subjectItem.origin!!

    // 帖子本身的 stock_id
    var subjectStockData: StockData? = null
    if (subject.stock_id?.isNotBlank() == true) {
        subjectStockData = StockData(subject.stock_id!!, subject.stock_name)
    }

    var postStockData: StockData? = null

    // Only the first body stock is used; its symbol is taken without a blank check.
    subjectItem.postContent?.extraInfo?.stocks?.takeIf { it.isNotEmpty() }?.also {
        with(it[0]) {
            postStockData = StockData(symbol, text)
        }
    }
    // 转发贴单独处理转发贴的股票相关信息
    if (postStockData == null) {
        subjectItem.postContent?.turnLog?.takeIf { it.isNotEmpty() }?.also {
            with(it[0].source?.extraInfo?.stocks) {
                if (isNullOrEmpty()) {
                    // Leaves postStockData null, so no body stock is available.
                    return@with
                } else {
                    val data = get(0)
                    if (!data.symbol.isNullOrBlank()) {
                        postStockData = StockData(data.symbol!!, data.text)
                    }
                }
            }
        }
    }

    if (subjectStockData != null) {
        // 如果帖子本身没有获取到股票名称，用正文的股票名称
        if (subjectStockData.name.isNullOrBlank() && postStockData != null && subjectStockData.symbol == postStockData!!.symbol) {
            subjectStockData.name = postStockData!!.name
        }
    }
    // If the subject has no stock of its own, the body stock becomes the primary.
    subjectStockData = subjectStockData ?: postStockData
    // 帖子没有股票名称时，用解析到的股票名称
    if (subject.stock_name.isNullOrBlank() && subjectStockData?.name?.isNotEmpty() == true) {
        subject.stock_name = subjectStockData.name!!
    }

    // relateStocks is only assigned when content is non-null; otherwise any earlier value stays.
    if(subject.content != null) {
        subjectItem.relateStocks = extractRelatedStocks(subject.content!!, subjectStockData)
    }
}

/**
 * Existing topic data is kept only when both topic_id and topic_name are non-blank; otherwise the
 * first body topic is used, or failing that the first repost source topic.
 */
internal fun resolveTopics(subjectItem: SubjectItem) {
    if (!subjectItem.origin.topic_id.isNullOrBlank() && !subjectItem.origin.topic_name.isNullOrBlank()) {
        return
    }
    val postTopics = subjectItem.postContent?.extraInfo?.topics
    if (!postTopics.isNullOrEmpty()) {
        with(postTopics[0]) {
            subjectItem.origin.topic_id = this.topicId
            subjectItem.origin.topic_name = this.text
        }
    } else {
        // 转发贴单独处理转发贴的话题相关信息
        subjectItem.postContent?.turnLog?.takeIf { it.isNotEmpty() }?.also {
            with(it[0].source?.extraInfo?.topics) {
                if (isNullOrEmpty()) {
                    return@with
                } else {
                    val data = get(0)
                    subjectItem.origin.topic_id = data.topicId
                    subjectItem.origin.topic_name = data.text
                }
            }
        }
    }
    // 解析不到数据赋空值
    if (subjectItem.origin.topic_id.isNullOrBlank() || subjectItem.origin.topic_name.isNullOrBlank()) {
        subjectItem.origin.topic_id = null
    }
}

/**
 * Returns early for a null origin. Long posts get newsContent from sub_content; other posts get
 * postContent from the parsed content segments plus link items. Stocks and topics are resolved in
 * both cases, and repost-news titles and source labels are set last.
 */
internal fun formatSubjectContent(subjectItem: SubjectItem, codecModule: CodecModule) {
    val item = subjectItem.origin
    if (item == null) {
        return
    }
    if (subjectItem.subjectType.isLong()) {
        // 长文贴正文字段带 html 标签，单独转成纯文本
        subjectItem.newsContent = item.sub_content.htmlToPlainText()
    } else {
        // The placeholder is written into origin.content itself, so later reads such as
        // extractRelatedStocks see it. Which placeholder is used depends on whether the first
        // image's origin contains the marker string.
        if (item.content.isNullOrBlank() && !item.image_list.isNullOrEmpty()) {
            if (item.image_list!![0].origin!!.contains("gif123")) {
                item.run {
                    content = "分享表情"
                }
            } else {
                item.run {
                    content = "分享图片"
                }
            }
        }
        // A content string that is not a JSON segment list still yields one text segment, via the
        // fallback in parseContents.
        val contents: List<ContentBean>? = item.content?.run { parseContents(this) }
        contents?.also {
            subjectItem.postContent = formatContent(it, codecModule, parseLink(item.link))
        }
    }

    resolveStocks(subjectItem)
    resolveTopics(subjectItem)

    if (subjectItem.subjectType.isTurnNews()) {
        // 转发类资讯贴，处理标题字段格式
        val title = item.title
        if (title.isNullOrBlank() && !item.sub_content.isNullOrBlank()) {
            // A '%' not followed by two hex digits becomes "%25" so urlDecode does not fail on it.
            // A '+' becomes "%2B" so urlDecode keeps it as a plus sign
            // rather than turning it into a space.
            val clearValue = item.sub_content!!.replace("%(?![0-9a-fA-F]{2})".toRegex(), "%25")
                .replace("+", "%2B")
            item.title = codecModule.urlDecode(clearValue)
        }
        // The label comes from the second "_"-separated part of news_id. Example: "a_9_b" gives 9
        // and that type's label. "a_18_b" sets newsFrom to "om" and falls back to the default
        // label, since 18 has no map entry. A missing or non-numeric part becomes 0, which also
        // gives the default.
        if (item.news_type == "0") {
            val newsTypeMap = mapOf(8 to "新闻", 9 to "公告", 10 to "研报")
            val type = item.news_id!!.split("_").getOrNull(1)?.toIntOrNull()
            if (type == 18) {
                subjectItem.newsFrom = "om"
            }
            subjectItem.resourceText = newsTypeMap[type ?: 0] ?: "新闻"
        } else if (item.news_type == "2" || item.news_type == "18") {
            subjectItem.newsFrom = "om"
            val newsOMData = getNewsMeta("om", item.news_id!!)
            subjectItem.resourceText = newsOMData?.newsType
        } else {
            subjectItem.newsFrom = "news"
            val newsData = getNewsMeta("news", item.news_id!!)
            subjectItem.resourceText = newsData?.newsType
        }
    }
}

/**
 * Comments are appended without clearing, so a second call on the same item duplicates them.
 * commentsCnt comes from cnt: it is 0 when cnt is null or non-numeric and does not depend on the
 * list size.
 */
internal fun attachComments(data: CommentIndexData, subjectItem: SubjectItem, ctx: IPager) {
    if (subjectItem.origin == null || data.subject_comment_dict == null) {
        return
    }
    val item = subjectItem.origin
    if (data.subject_comment_dict!!.containsKey(item!!.subject_id)) {
        val comments = data.subject_comment_dict!![item.subject_id]!!
        subjectItem.commentsCnt = comments.cnt?.toIntOrNull() ?: 0
        comments.list?.let {
            if (it.isNotEmpty()) {
                for (comment in it) {
                    val commentItem = CommentItem(comment)
                    formatCommentContent(commentItem, ctx.acquireModule<CodecModule>("KRCodecModule"))
                    subjectItem.comments.add(commentItem)
                }
            }
        }
    }
}

/**
 * The comment text is wrapped as a single text segment with no link items. A blank text with
 * images gets a placeholder first.
 */
internal fun formatCommentContent(commentItem: CommentItem, codecModule: CodecModule) {
    if (commentItem.origin?.content.isNullOrBlank() && !commentItem.origin!!.image_list.isNullOrEmpty()) {
        commentItem.origin!!.run {
            content = "分享图片"
        }
    }
    commentItem.postContent =
        formatContent(
            listOf(ContentBean(type = "text", textValue = commentItem.origin!!.content)),
            codecModule,
            arrayOf()
        )
}

/*
    合并动态列表、推荐话题贴、热门贴与置顶贴
 */
internal fun buildRssList(data: RssListFollowData): List<RssItem> {
    // Order of steps matters. The topic post is inserted first, then the hot post is placed at an
    // index into that already-grown list, and finally the pinned posts are prepended, shifting
    // every index.
    val resultList = mutableListOf<RssItem>()

    data.rss_list?.let {
        resultList.addAll(it)
    }

    // 插入推荐关注贴
    data.topic_info?.run {
        // Only the last element is inserted. A position equal to the current size appends, and a
        // larger one is skipped. Example: with 5 items, position 3 inserts at index 3; a hot
        // position of 6 is then still valid because the size is now 6.
        if (position != null && !rss_list.isNullOrEmpty() && position!! <= resultList.size) {
            resultList.add(position!!, rss_list!!.last())
        }
    }

    // 插入热门推荐贴
    data.hot_posts?.run {
        if (position != null && !rss_list.isNullOrEmpty() && position!! <= resultList.size) {
            resultList.add(position!!, rss_list!!.last())
        }
    }

    data.top?.also { topList ->
        topList.rss_list = topList.rss_list?.take(3)
        // 置顶贴插入到列表头部
        if (topList.rss_list?.isNotEmpty() == true) {
            // Pinned posts are rebuilt as TopRssItem from the listed fields only and keep their
            // relative order at the head.
            resultList.addAll(
                0,
                topList.rss_list?.map { oldItem ->
                    TopRssItem(
                        oldItem.url,
                        oldItem.url_title,
                        oldItem.user_id,
                        oldItem.user_name,
                        oldItem.user_image,
                        oldItem.created_at,
                        oldItem.user_type,
                        oldItem.vip_type,
                        oldItem.comment_id,
                        oldItem.subject_id,
                        oldItem.like_num,
                        oldItem.like_id,
                        oldItem.hot_label
                    )
                }!!
            )
        }
    }
    return resultList
}


/**
 * Any decode failure turns the whole string into one text segment. Unknown JSON keys are ignored,
 * and a new Json instance is built on each call.
 */
internal fun parseContents(origin: String): List<ContentBean> {
    return try {
        Json { ignoreUnknownKeys = true }.decodeFromString(ListSerializer(ContentBean.serializer()), origin)
    } catch (throwable: Throwable) {
        listOf(ContentBean(type = "text", textValue = origin))
    }
}


/**
 * A null or empty link gives an empty array, and malformed JSON also gives an empty array, so
 * links are silently dropped.
 */
@OptIn(ExperimentalSerializationApi::class)
internal fun parseLink(link: String?): Array<LinkItem> {
    if (link.isNullOrEmpty()) return emptyArray()
    return try {
        Json { ignoreUnknownKeys = true }.decodeFromString(
            ArraySerializer(LinkItem::class, LinkItem.serializer()),
            link
        )
    } catch (throwable: Throwable) {
        emptyArray()
    }
}


/**
 * Flattens each comment into one string according to segment type. A comment whose formatted
 * content has no segments produces no entry. The input's content is overwritten when the
 * placeholder applies.
 */
internal fun formatBannerComments(data: List<BannerCommentData>, codecModule: CodecModule): List<BannerCommentBean> {
    val comments = mutableListOf<BannerCommentBean>()
    data.forEach {
        // 没有文字但有图片时，填充占位文案
        if (it.content.isNullOrBlank() && !it.image_list.isNullOrEmpty()) {
            it.content = "分享图片"
        }
        val postContent = formatContent(
            listOf(ContentBean(type = "text", textValue = it.content)),
            codecModule,
            arrayOf()
        )
        val formatedContent = mutableListOf<String>()
        postContent.pResult.forEach { pResult ->
            pResult.content_array.forEach { contentItem ->
                when (contentItem.type) {
                    "CMP" -> {
                        // CMP segments have the fixed activity phrase removed; a null text adds an
                        // empty string.
                        formatedContent.add(contentItem.text?.replace("猜涨跌活动", "") ?: "")
                    }

                    "emoji" -> {
                        // Emoji text is looked up in MReverseExpressMap and the result is wrapped
                        // in square brackets.
                        formatedContent.add("[" + MReverseExpressMap[contentItem.text] + "]")
                    }

                    "atPerson" -> {
                        formatedContent.add("@" + contentItem.text)
                    }

                    "stock", "topic" -> {
                        formatedContent.add("#" + contentItem.text + "#")
                    }

                    else -> {
                        formatedContent.add(contentItem.text ?: "")
                    }
                }
            }
        }
        if (formatedContent.isNotEmpty()) {
            var text = formatedContent.joinToString("")
            // Only opening span and a tags are matched and removed, case-insensitively; the text
            // between tags is kept.
            text = text.replace("<span[^>]*>".toRegex(RegexOption.IGNORE_CASE), "")
            text = text.replace("<a[^>]*>".toRegex(RegexOption.IGNORE_CASE), "")
            // The content prefers the first turnLog entry's content over the flattened text. The
            // user image and name fall back to the from_ fields, and the name becomes "" when both
            // are null.
            comments.add(
                BannerCommentBean(
                    content = postContent.turnLog?.takeIf { it.isNotEmpty() }?.get(0)?.content ?: text,
                    commentid = it.commentid,
                    user_image = it.user_image ?: it.from_user_image,
                    user_name = it.user_name ?: it.from_user_name ?: ""
                )
            )
        }
    }
    return comments
}

/**
 * Entries missing from subject_dict are skipped, and exceptions are swallowed per entry. The
 * content comes from the subject dict, while the user fields come from the feed entry.
 */
internal fun buildBannerComments(data: BannerCommentsData, codecModule: CodecModule): List<BannerCommentBean> {
    val list = mutableListOf<BannerCommentData>()
    val subject_dict = data.subject_dict;
    data.rss_list?.forEach lit@{ item ->
        subject_dict?.let {
            try {
                if (it.containsKey(item.subject_id)) {
                    val subjectData = it[item.subject_id]
                    list.add(
                        BannerCommentData.createSubjectData(
                            subject_id = item.subject_id,
                            user_id = item.user_id,
                            content = subjectData!!.content,
                            user_name = item.user_name,
                            user_image = item.user_image
                        )
                    )
                }
            } catch (throwable: Throwable) {

            }
        }
    }
    return formatBannerComments(list, codecModule)
}


// 从正文中解析相关个股，最多取 2 个
internal fun extractRelatedStocks(content: String, postStockData: StockData?): List<StockData> {
    // The post's own stock counts toward this limit of two, so with a valid post stock at most one
    // body stock is added.
    val targetStockMaxCount = 2

    val matchedStocks = mutableListOf<StockData>()
    // A segment is a bracketed "symbol name" pair delimited on both sides by either the raw U+001E
    // character or its literal escaped text. Example: U+001E[sh600000 N]U+001E gives symbol
    // sh600000 and name N.
    val matchedStockSegment = Regex("(\\\\u001e|\\u001e)\\[(\\S+)\\s(\\S.*?)\\](\\\\u001e|\\u001e)")
        .findAll(content)
        .map {
            it.value
        }

    for (stockSegment in matchedStockSegment) {
        val stockInfo = Regex("\\[(\\S+)\\s(\\S.*?)\\]").find(stockSegment)
        if (stockInfo != null) {
            matchedStocks.add(StockData(stockInfo.groupValues[1], stockInfo.groupValues[2]))
        }
    }
    // 这里需要保留帖子数据中的股票ID
    val requiredStocks = mutableListOf<StockData>()
    // The first two characters of a symbol must appear in this list, e.g. "sh600000" is accepted
    // and "xx1" is skipped.
    val validPrefixList =
        listOf("sh", "sz", "bj", "hk", "us", "uk", "jj", "nq", "ft", "fu", "pt", "cs")
    var requiredCount = 0
    var existsSymbol = mutableSetOf<String>()
    if (postStockData != null && postStockData.symbol != null && validPrefixList.contains(
            postStockData.symbol.take(2)
        )
    ) {
        requiredStocks.add(postStockData)
        requiredCount += 1
        existsSymbol.add(postStockData.symbol)
    }

    for (item in matchedStocks) {
        if (item.symbol.isNullOrBlank() || !validPrefixList.contains(item.symbol.take(2))) continue
        // Symbols already taken are skipped. A duplicate of the post stock can supply its missing
        // name, mutating postStockData.
        if (item.symbol.isNullOrEmpty() || existsSymbol.contains(item.symbol))  {
            if (postStockData != null && item.symbol == postStockData.symbol && postStockData.name.isNullOrBlank() && item.name.isNullOrBlank().not()) {
                postStockData.name = item.name
            }
            continue
        }
        requiredStocks.add(item)
        requiredCount += 1
        existsSymbol.add(item.symbol)
        // Stops scanning as soon as two stocks are collected, so later matches are never examined.
        if (requiredCount >= targetStockMaxCount) {
            return requiredStocks
        }
    }
    return requiredStocks
}

/**
 * Null or blank input gives "". Whole span and p elements are removed together with their inner
 * text; each match is lazy and ends at the first closing tag. The rest is passed through
 * doHTMLDecode.
 */
internal fun String?.htmlToPlainText(): String {
    if (isNullOrBlank()) {
        return ""
    }

    // 1. 移除 <span> 标签及其内部内容
    var html = replace("<span[^>]*>.*?</span>".toRegex(RegexOption.IGNORE_CASE), "")

    // 2. 移除 <p> 标签及其内部内容
    html = html.replace("<p[^>]*>.*?</p>".toRegex(RegexOption.IGNORE_CASE), "")

    return html.doHTMLDecode()
}
