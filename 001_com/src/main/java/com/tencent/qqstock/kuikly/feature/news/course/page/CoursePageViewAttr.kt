/*
 * Attribute class for the page, adding nothing beyond QSBaseComposeAttr.
 */
package com.tencent.qqstock.kuikly.feature.news.course.page

import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr

class CoursePageViewAttr : QSBaseComposeAttr() {

}
