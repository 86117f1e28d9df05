package com.tencent.portfolio.ninecelebration.data;

import com.google.gson.annotations.SerializedName;

/**
 * The stock-detail and news-detail scenes of this block.
 */
public class SurpriseTigersBean {

    //空右侧场景
    @SerializedName("stockinfo_detail")
    public CelebrationSceneBean stockDetail;

    //资讯详情场景
    @SerializedName("news_detail")
    public CelebrationSceneBean newsDetail;


}
