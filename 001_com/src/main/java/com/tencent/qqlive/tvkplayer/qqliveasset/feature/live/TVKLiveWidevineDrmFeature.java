/*
 * Describes live playback of streams that match DRM type 5. A downgrade retry always disables it,
 * video post-processing is refused, only the self player is allowed, and proxy and decoder choice
 * stay automatic. Before the CGI request, buildLiveCGIParams passes the live Widevine config
 * switch into the capability manager's DRM check for type 4. When that check allows it, DRM
 * capability 32 is added. After the response, isMatchFeature checks the DRM type, and
 * parseLiveCGIResponse copies drmckc from the crypt parameter JSON into the live video info.
 */
package com.tencent.qqlive.tvkplayer.qqliveasset.feature.live;

import com.tencent.qqlive.tvkplayer.api.vinfo.TVKLiveVideoInfo;
import com.tencent.qqlive.tvkplayer.api.vinfo.TVKNetVideoInfo;
import com.tencent.qqlive.tvkplayer.capability.TVKCapabilityMgr;
import com.tencent.qqlive.tvkplayer.context.TVKContext;
import com.tencent.qqlive.tvkplayer.qqliveasset.context.TVKPlayerInputParam;
import com.tencent.qqlive.tvkplayer.qqliveasset.context.TVKPlayerRuntimeParam;
import com.tencent.qqlive.tvkplayer.qqliveasset.feature.api.ITVKPlayerFeature;
import com.tencent.qqlive.tvkplayer.qqliveasset.strategy.TVKStrategyEnum;
import com.tencent.qqlive.tvkplayer.tools.config.TVKMediaPlayerConfig;
import com.tencent.qqlive.tvkplayer.tools.utils.TVKJsonUtils;
import com.tencent.qqlive.tvkplayer.vinfo.api.TVKCGIRequestParam;
import com.tencent.qqlive.tvkplayer.vinfo.api.feature.ITVKFeatureParamGroup;

import java.util.Map;

import org.json.JSONObject;

/**
 * 直播 widevine drm 特性
 */
public class TVKLiveWidevineDrmFeature extends TVKLivePlayerFeatureBase {
    /**
     * 构造函数
     *
     * @param context 播放上下文
     */
    public TVKLiveWidevineDrmFeature(TVKContext context) {
        super(context);
    }

    @Override
    public boolean isNeedDisableFeatureForRetry() {
        // 降级重试时一定要disable该特性
        return true;
    }

    @Override
    public boolean isSupportVideoPostProcess() {
        return false;
    }

    @Override
    public TVKStrategyEnum.PlayerStrategy getPlayerChooseStrategy() {
        return TVKStrategyEnum.PlayerStrategy.PLAYER_STRATEGY_SELF_ONLY;
    }

    @Override
    public TVKStrategyEnum.VideoDecoderStrategy getVideoDecoderChooseStrategy() {
        // 硬解软解选择，根据设备情况而定
        return TVKStrategyEnum.VideoDecoderStrategy.VIDEO_DECODER_STRATEGY_AUTO;
    }

    @Override
    public TVKStrategyEnum.ProxyStrategy getProxyStrategy() {
        return TVKStrategyEnum.ProxyStrategy.PROXY_STRATEGY_AUTO;
    }

    @Override
    public ITVKPlayerFeature.FeatureRetryPriority getRetryPriority() {
        return ITVKPlayerFeature.FeatureRetryPriority.RETRY_WIDEVINE_DRM;
    }

    @Override
    public ITVKPlayerFeature.FeaturePlayerAndDecoderChoosePriority getPlayerAndDecoderChoosePriority() {
        return ITVKPlayerFeature.FeaturePlayerAndDecoderChoosePriority.PLAYER_AND_DECODER_CHOOSE_WIDEVINE_DRM;
    }

    @Override
    public boolean isMatchFeature(TVKNetVideoInfo netVideoInfo) {
        // 根据cgi返回的video info，判断是否匹配特性
        if (netVideoInfo == null) {
            // Returning early on null info avoids calling isMatchDrmType on a null reference.
            return false;
        }
        // 匹配 Widevine 时，drmType=5
        return netVideoInfo.isMatchDrmType(5);
    }

    @Override
    public void buildLiveCGIParams(
            TVKCGIRequestParam cgiRequestParam, ITVKFeatureParamGroup extraParamGroup,
            Map<String, String> cgiRequestParamMap) {
        // 构建cgi参数，支持时drm能力为32，否则为0
        int widevineDrmCapability = 0;
        // The config switch is only the starting value. isSupportDrm receives it as its second
        // argument, and that call's return value is the final decision.
        boolean result = TVKMediaPlayerConfig.PlayerConfig.live_widevine_drm_enable;
        result = TVKCapabilityMgr.getInstance().isSupportDrm(4, result);
        if (result) {
            // The value 32 is both what gets logged and what is passed on. It stays 0 when support
            // is not reported.
            widevineDrmCapability = 32;
        }
        // Logging happens before the map is touched, so a capability of 0 is still recorded.
        // mEnable is logged here but takes no part in the decision.
        mLogger.info("CGI: drm capability : widevine drmCap : " + widevineDrmCapability + ", runtimeEnable:"
                + mEnable);
        // When support is missing, nothing is added to the map, rather than an explicit 0.
        if (widevineDrmCapability != 0) {
            addDrmCapabilities(cgiRequestParamMap, 32);
        }
    }

    @Override
    public void parseLiveCGIResponse(TVKLiveVideoInfo liveVideoInfo, JSONObject jsonObject) throws Exception {
        // 解析cgi返回
        JSONObject cryptParamJsonObj = new JSONObject(liveVideoInfo.getCryptParamJsonString());
        // The third argument is the fallback stored when the crypt parameters have no drmckc key,
        // so a missing key does not throw.
        liveVideoInfo.setDrmCkc(TVKJsonUtils.optString(cryptParamJsonObj, "drmckc",
                ""));
    }

    @Override
    public void processOnCGISuccess(TVKPlayerInputParam playerInputParam,
            TVKPlayerRuntimeParam playerRuntimeParam) {

    }
}
