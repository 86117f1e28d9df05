package com.tencent.portfolio.ninecelebration.data;

import com.google.gson.annotations.SerializedName;

/**
 * Only the stockinfo_detail scene is read from this block.
 */
public class SurpriseTigersBean {

    //空右侧场景
    @SerializedName("stockinfo_detail")
    public CelebrationSceneBean stockDetail;


}
