/*
 * Applies one course response to the page. A nonzero retCode is only logged. Otherwise items are
 * split by isTop, the first page resets both lists, and offset and reqSession advance. complete
 * receives hasNext even when the request failed.
 */
package com.tencent.qqstock.kuikly.feature.news.course.page

import com.tencent.kuikly.core.log.KLog
import com.tencent.qqstock.kuikly.feature.news.course.model.CourseItemModel
import com.tencent.qqstock.kuikly.feature.news.course.model.CourseResult

class CoursePageCourseDataHandler(private val isFirstPage: Boolean, private val page: CoursePageView, private val complete: (Int) -> Unit) : (CourseResult) -> Unit {
    override fun invoke(result: CourseResult) {
        val courseResult = result
        if (courseResult.retCode != 0) {
          KLog.d("CoursePage", "请求失败".plus(courseResult.retMessage))
        } else {
            val topItems = ArrayList<CourseItemModel>()
            val feedItems = ArrayList<CourseItemModel>()
            val totalSize = courseResult.dataItemList.size

            for (i in 0 until totalSize) {
                val item = courseResult.dataItemList[i]

                // Only isTop == 1 counts as pinned; any other value goes to the feed list.
                if (item.isTop == 1) {
                    topItems.add(item)
                } else {
                    feedItems.add(item)
                }
            }

            if (isFirstPage) {
                page.topItemArray.clear()
                page.feedsItemArray.clear()
                page.topItemArray.addAll(topItems)
            }

            page.feedsItemArray.addAll(feedItems)

            // Offset counts every returned item, pinned ones included; for example, 3 top plus 17
            // feed items adds 20.
            page.offset += courseResult.dataItemList.size

            page.reqSession = courseResult.reqSession
        }

        complete.invoke(courseResult.hasNext)
    }

}
