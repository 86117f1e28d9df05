/*
 * Holds the tag list and a default height of 24, which the view uses for both the row and each
 * pill.
 */
package com.tencent.qqstock.kuikly.common

import com.tencent.qqstock.kuikly.widget.selector.QSTagsItemConfig
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr

class QSTagsSelectedViewAttr : QSBaseComposeAttr()  {
    var itemConfigs :ArrayList<QSTagsItemConfig> = arrayListOf()
    var height: Float = 24f
}
