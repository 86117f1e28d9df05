/*
 * Returns true only when the banner's type is topic, news or post. A null feedsBanner or any other
 * type gives false.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

/**
 * 判断横幅类型是否为话题、资讯或帖子
 */
internal class FeedBannerSubjectTypeCheck(

    private val banner: FeedBannerView

) : () -> Boolean {

    override fun invoke(): Boolean {

        return (banner.attr.squareBannerItem.feedsBanner?.type == "topic" ||

                banner.attr.squareBannerItem.feedsBanner?.type == "news" ||

                banner.attr.squareBannerItem.feedsBanner?.type == "post")

    }

}
