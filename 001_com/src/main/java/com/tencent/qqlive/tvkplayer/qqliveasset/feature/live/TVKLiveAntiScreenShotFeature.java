/*
 * Declares live screen-capture protection to the server and stores what the server answers. Every
 * CGI request carries caplv set to the supported marker. The response's sshot and mshot values are
 * copied onto the live video info. A stream then matches this feature only when its sshot is 1 or
 * 2. Player, decoder and proxy choice stay on automatic, and the feature has no retry priority of
 * its own.
 */
package com.tencent.qqlive.tvkplayer.qqliveasset.feature.live;

import com.tencent.qqlive.tvkplayer.api.vinfo.TVKLiveVideoInfo;
import com.tencent.qqlive.tvkplayer.api.vinfo.TVKNetVideoInfo;
import com.tencent.qqlive.tvkplayer.context.TVKContext;
import com.tencent.qqlive.tvkplayer.qqliveasset.context.TVKPlayerInputParam;
import com.tencent.qqlive.tvkplayer.qqliveasset.context.TVKPlayerRuntimeParam;
import com.tencent.qqlive.tvkplayer.qqliveasset.feature.api.ITVKPlayerFeature;
import com.tencent.qqlive.tvkplayer.qqliveasset.strategy.TVKStrategyEnum;
import com.tencent.qqlive.tvkplayer.tools.utils.TVKJsonUtils;
import com.tencent.qqlive.tvkplayer.vinfo.api.TVKCGIRequestParam;
import com.tencent.qqlive.tvkplayer.vinfo.api.feature.ITVKFeatureParamGroup;

import java.util.Map;

import org.json.JSONObject;

/**
 * 直播防截屏录屏
 * @see ITVKPlayerFeature.FeatureRetryPriority
 */
public class TVKLiveAntiScreenShotFeature extends TVKLivePlayerFeatureBase {
    /**
     * Sent on every request as the caplv value; no config or runtime flag controls it.
     */
    private static final String ANTI_SCREEN_SHOT_SUPPORTED = "1";

    public TVKLiveAntiScreenShotFeature(TVKContext context) {
        super(context);
    }

    /**
     * No work after a successful CGI call; everything happens in the request and response hooks.
     */
    @Override
    public void processOnCGISuccess(TVKPlayerInputParam playerInputParam, TVKPlayerRuntimeParam playerRuntimeParam) {
    }

    @Override
    public void buildLiveCGIParams(TVKCGIRequestParam param, ITVKFeatureParamGroup paramGroup,
                                      Map<String, String> builder) {
        builder.put("caplv", ANTI_SCREEN_SHOT_SUPPORTED);
    }

    @Override
    public void parseLiveCGIResponse(TVKLiveVideoInfo videoInfo, JSONObject responseJson) throws Exception {
        // Missing keys default to 0, so a response without sshot leaves isMatchFeature returning
        // false.
        videoInfo.setSshot(TVKJsonUtils.optInt(responseJson, "sshot", 0));
        videoInfo.setMshot(TVKJsonUtils.optInt(responseJson, "mshot", 0));
    }

    @Override
    public boolean isMatchFeature(TVKNetVideoInfo netVideoInfo) {
        if (netVideoInfo == null) {
            return false;
        }
        // Any other value, including the default 0, means no match; for example sshot 2 matches
        // and sshot 3 does not.
        return (netVideoInfo.getSshot() == 1 || netVideoInfo.getSshot() == 2);
    }

    @Override
    public FeatureRetryPriority getRetryPriority() {
        return FeatureRetryPriority.RETRY_NONE;
    }

    @Override
    public FeaturePlayerAndDecoderChoosePriority getPlayerAndDecoderChoosePriority() {
        return FeaturePlayerAndDecoderChoosePriority.PLAYER_AND_DECODER_CHOOSE_DEFAULT;
    }

    @Override
    public TVKStrategyEnum.PlayerStrategy getPlayerChooseStrategy() {
        return TVKStrategyEnum.PlayerStrategy.PLAYER_STRATEGY_AUTO;
    }

    @Override
    public TVKStrategyEnum.VideoDecoderStrategy getVideoDecoderChooseStrategy() {
        return TVKStrategyEnum.VideoDecoderStrategy.VIDEO_DECODER_STRATEGY_AUTO;
    }

    @Override
    public TVKStrategyEnum.ProxyStrategy getProxyStrategy() {
        return TVKStrategyEnum.ProxyStrategy.PROXY_STRATEGY_AUTO;
    }

    @Override
    public boolean isNeedDisableFeatureForRetry() {
        return false;
    }

    @Override
    public boolean isSupportVideoPostProcess() {
        return true;
    }

}
