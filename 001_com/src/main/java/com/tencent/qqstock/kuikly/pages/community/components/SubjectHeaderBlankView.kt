package com.tencent.qqstock.kuikly.pages.community.components

import com.tencent.kuikly.core.views.DivView

/**
 * 空白占位视图，不做任何设置。
 */
internal val subjectHeaderBlankView: (DivView) -> Unit = {
}
