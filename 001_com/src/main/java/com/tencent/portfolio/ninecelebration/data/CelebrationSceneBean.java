/*
 * Gson-mapped settings for one celebration scene: up to three animation names, URLs, gating and
 * threshold strings, and extra report parameters. Numeric settings stay strings;
 * RedEnvelopeConfigManager.getTriggerThreshold parses trigger_threshold and treats a missing or
 * non-numeric value as 0.
 */
package com.tencent.portfolio.ninecelebration.data;

import com.google.gson.annotations.SerializedName;
import com.tencent.portfolio.frameanimation.data.AppAnimateConfig;

import java.util.Map;

public class CelebrationSceneBean {

    /**
     * 庆祝节点配置
     */

    //指定key
    @SerializedName(value = "animation")
    public String animation;

    @SerializedName(value = "animation2")
    public String animation2;

    @SerializedName(value = "animation3")
    public String animation3;


    /**
     * Transient, so Gson neither reads nor writes it; applyConfig fills it with the definition
     * named by animation, and only when that definition is a lottie one with non-empty assets.
     */
    public transient AppAnimateConfig animateConfig;

    public transient AppAnimateConfig animateConfig2;

    public transient AppAnimateConfig animateConfig3;

    //红包提问 url
    @SerializedName(value = "ask_url")
    public String askUrl;

    @SerializedName(value = "expect_param_name")
    public String expectParamName;

    @SerializedName(value = "expect_param_val")
    public String expectParamVal;

    @SerializedName(value = "time_range")
    public String timeRange;

    @SerializedName(value = "banner_tips")
    public String bannerTips;

    // 上报附加参数
    @SerializedName(value = "report_extra")
    public Map<String, String> reportMap;

    // 灰度id
    @SerializedName(value = "gray_rate")
    public String grayIds;

    // 触发阈值
    @SerializedName(value = "trigger_threshold")
    public String triggerThreshold;

    // 触发间隔
    @SerializedName(value = "refractory_period")
    public String refractoryPeriod;

    // 红包上报 目标地址
    @SerializedName(value = "target_url")
    public String targetUrl;

    // jump link for empty right scene
    @SerializedName(value = "jump_link")
    public String jumpLink;
}
