package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.views.DivAttr

/**
 * The share content's column (PopupShareBody): the title image, the titles and the share card stack
 * centred under the logo row.
 */
internal fun DivAttr.PopupShareBodyAttr(share: PopupShare) {
    flexDirectionColumn()
    alignItemsCenter()
}
