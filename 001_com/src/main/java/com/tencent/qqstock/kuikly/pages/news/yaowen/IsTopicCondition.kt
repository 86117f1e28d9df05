package com.tencent.qqstock.kuikly.pages.news.yaowen

internal class IsTopicCondition(private val view: NewsItemView) : () -> Boolean {
    override fun invoke(): Boolean {
        // Mirrors IsLiveCondition: type 4 with cont_type 5 goes live, so both badges never show
        // together.
        return NewsItemView.attrOf(view).yaoWenItemModel.type == 4 && NewsItemView.attrOf(view).yaoWenItemModel.cont_type != 5
    }
}
