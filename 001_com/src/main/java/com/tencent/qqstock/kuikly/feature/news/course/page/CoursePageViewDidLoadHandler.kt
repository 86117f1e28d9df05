package com.tencent.qqstock.kuikly.feature.news.course.page

/**
 * Completion callback for the initial load, which ignores the hasNext value.
 */
internal object CoursePageViewDidLoadHandler : (Int) -> Unit {
    // Nothing to do once the initial course data request completes
    override fun invoke(param: Int) {

    }
}
