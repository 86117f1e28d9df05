/*
 * Gson-mapped animation description whose layer list comes from the JSON key "layer". The
 * transient fields are skipped by Gson and must be filled in by code.
 */
package com.tencent.portfolio.frameanimation.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

public class AnimationBean {
    @SerializedName("layer")
    public List<LayerBean> mLayers;

    public transient Map<String, LayerBean> mLayerMap;

    public transient String mUrl;
    public transient String mType;

    public transient String mLottieUrl;
}
