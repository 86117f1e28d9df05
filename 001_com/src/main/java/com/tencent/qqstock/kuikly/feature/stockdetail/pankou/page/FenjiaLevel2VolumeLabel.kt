package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.views.TextView
import com.tencent.qqstock.kuikly.feature.stockdetail.pankou.data.FenjiaItemData

/**
 * 大单量文本。
 */
internal class FenjiaLevel2VolumeLabel(val page: FenJiaDaDanPage, val item: FenjiaItemData):
    ((TextView) -> Unit) by fun TextView.() { attr(FenjiaLevel2VolumeTextAttr(page, item)) }
