/*
 * Holds a course-list result: return status, a hasNext Int flag, a reqSession string and
 * CourseItemModel entries, which start as an empty list.
 */
package com.tencent.qqstock.kuikly.feature.news.course.model

import java.util.ArrayList

/**
 * 课程列表结果
 */
class CourseResult {
    var retCode: Int = 0
    var retMessage: String = ""
    var hasNext: Int = 0
    var reqSession: String = ""
    var dataItemList: ArrayList<CourseItemModel> = arrayListOf()
}
