/*
 * Attribute holder for a timer-task compose component, carrying an optional TaskInfo that is null
 * by default.
 */
package com.tencent.qqstock.kuikly.widget.timer

import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr
import com.tencent.qqstock.kuikly.feature.community.util.TaskInfo

class QSTimerTaskAttr : QSBaseComposeAttr() {
    var taskInfo: TaskInfo? = null
}
