package com.tencent.qqstock.kuikly.pages.search

import com.tencent.kuikly.core.base.event.ClickParams

// Consumes clicks on the separator without doing anything
internal val SeparatorClickHandler = { it: ClickParams -> } as (ClickParams) -> Unit
