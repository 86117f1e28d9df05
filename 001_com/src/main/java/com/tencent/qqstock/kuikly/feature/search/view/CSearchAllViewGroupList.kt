package com.tencent.qqstock.kuikly.feature.search.view

import com.tencent.kuikly.core.reactive.collection.ObservableList

// 列表数据源
internal fun CSearchAllView.groupListBinding(): () -> ObservableList<String> = { groupList }
