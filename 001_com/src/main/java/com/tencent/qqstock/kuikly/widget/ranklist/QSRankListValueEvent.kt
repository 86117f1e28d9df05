package com.tencent.qqstock.kuikly.widget.ranklist

import com.tencent.kuikly.core.base.ComposeEvent

/**
 * [QSRankListValueView] 的 Event - 数值列
 */
internal class QSRankListValueEvent : ComposeEvent()
