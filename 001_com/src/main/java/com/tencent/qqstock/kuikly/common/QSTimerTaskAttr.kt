/*
 * Carries an optional TaskInfo that stays null until a caller assigns one.
 */
package com.tencent.qqstock.kuikly.common

import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr
import com.tencent.qqstock.kuikly.feature.community.util.TaskInfo

class QSTimerTaskAttr : QSBaseComposeAttr(){
    var taskInfo: TaskInfo? = null
}
