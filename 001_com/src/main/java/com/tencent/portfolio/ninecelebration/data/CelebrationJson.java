/*
 * Gson-mapped root of the celebration config: scene settings, animation definitions keyed by name,
 * and icon data, consumed by RedEnvelopeConfigManager.applyConfig.
 */
package com.tencent.portfolio.ninecelebration.data;

import com.google.gson.annotations.SerializedName;
import com.tencent.portfolio.frameanimation.data.AppAnimateConfig;

import java.util.Map;

/**
 * json to bean
 */
public class CelebrationJson {

    @SerializedName("supprise_tiggers")
    public SurpriseTigersBean surpriseTigers;

    @SerializedName("animation_define")
    public Map<String, AppAnimateConfig> animationDefine;

    @SerializedName("icon")
    public IconBean icon;

}
