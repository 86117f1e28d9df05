package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

// The builder type the ETF base-info view's pieces (RowAttr, LabelAttr, ModalCondition,
// StockDetailTabTitleBuilder) take as their supertype: a block applied to the view or attr it builds.
internal typealias PropertyBuilder<T> = (T) -> Unit
