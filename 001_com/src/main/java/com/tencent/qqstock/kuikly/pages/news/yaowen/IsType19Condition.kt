package com.tencent.qqstock.kuikly.pages.news.yaowen

internal class IsType19Condition(val view: NewsItemView) : () -> Boolean {
    override fun invoke(): Boolean {
        // Checks only type; cont_type is ignored here.
        return NewsItemView.attrOf(view).yaoWenItemModel.type == 19
    }
}
