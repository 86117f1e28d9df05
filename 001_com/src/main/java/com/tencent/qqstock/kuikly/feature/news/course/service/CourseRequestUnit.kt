/*
 * Paging state for a course request: offset starts at 0 and limit is fixed at 20.
 */
package com.tencent.qqstock.kuikly.feature.news.course.service

internal class CourseRequestUnit {

   val columnId = "course"
   var offset = 0
   val limit = 20
   var reserve = "2102407"
   var reqSession = "0"
}
