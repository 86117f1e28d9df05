package com.tencent.qqstock.kuikly.feature.news.headline.view

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.pager.PageData
import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.BasePager
import com.tencent.qqstock.kuikly.common.util.BaseUtil
import com.tencent.qqstock.kuikly.feature.news.headline.model.YaoWenItemModel
import com.tencent.qqstock.kuikly.widget.basic.addText

/**
 * The row under a video item: source, comment count (from 20 on, when the item's comments are
 * counted here) and time, as in the news item's meta row; init adds to the row.
 */
fun ViewContainer<*, *>.BottomContentView(
    model: YaoWenItemModel,
    pagerData: PageData,
    isCommentCurrent: Boolean,
    init: DivView.() -> Unit
) {
    val basePager = pager as BasePager
    View {
        attr {
            width(pagerData.pageViewWidth)
            paddingLeft(16f)
            paddingRight(16f)
            marginTop(8f)
            flexDirectionRow()
            alignItemsCenter()
        }
        addText {
            attr {
                val list = ArrayList<String>()
                list.add(model.source)
                if (isCommentCurrent && model.comment_num >= 20) {
                    list.add(BaseUtil.formatCommentCount(model.comment_num))
                }
                list.add(BaseUtil.formatEpochSecondsAgo(basePager, model.publish_time))
                text(list.joinToString("  "))
                fontSize(13f)
                color(basePager.theme.lightGray2)
            }
        }
        init()
    }
}

/**
 * The rows under a master-course video item: a course tag over the source and time row; a tap on
 * them sends courseClickReport.
 */
fun ViewContainer<*, *>.HighCourseBottomView(
    model: YaoWenItemModel,
    pageList: BasePager,
    pagerData: PageData,
    isCommentCurrent: Boolean,
    courseClickReport: () -> Unit,
    init: DivView.() -> Unit
) {
    View {
        event {
            click { courseClickReport() }
        }
        addText {
            attr {
                marginLeft(16f)
                marginTop(8f)
                text("课程")
                fontSize(13f)
                color(pageList.theme.primary)
            }
        }
        BottomContentView(model, pagerData, isCommentCurrent, init)
    }
}
