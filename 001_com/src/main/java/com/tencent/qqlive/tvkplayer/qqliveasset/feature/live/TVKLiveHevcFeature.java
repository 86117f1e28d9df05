/*
 * Sends an HEVC level to the live CGI and marks parsed live info as HEVC according to its video
 * code. The level is 0 when the inherited mEnable flag is off; otherwise it comes from
 * TVKCapabilityMgr for argument 1. isMatchFeature later reads back the HEVC flag that
 * parseLiveCGIResponse sets. Player and decoder strategies both come from the live_hevc_player
 * config through TVKPlayerFeatureUtils, and the feature reports that it should be disabled on
 * retry.
 */
package com.tencent.qqlive.tvkplayer.qqliveasset.feature.live;

import com.tencent.qqlive.tvkplayer.api.vinfo.TVKLiveVideoInfo;
import com.tencent.qqlive.tvkplayer.api.vinfo.TVKNetVideoInfo;
import com.tencent.qqlive.tvkplayer.capability.TVKCapabilityMgr;
import com.tencent.qqlive.tvkplayer.context.TVKContext;
import com.tencent.qqlive.tvkplayer.qqliveasset.context.TVKPlayerInputParam;
import com.tencent.qqlive.tvkplayer.qqliveasset.context.TVKPlayerRuntimeParam;
import com.tencent.qqlive.tvkplayer.qqliveasset.feature.TVKPlayerFeatureUtils;
import com.tencent.qqlive.tvkplayer.qqliveasset.feature.api.ITVKPlayerFeature;
import com.tencent.qqlive.tvkplayer.qqliveasset.strategy.TVKStrategyEnum;
import com.tencent.qqlive.tvkplayer.tools.config.TVKMediaPlayerConfig;
import com.tencent.qqlive.tvkplayer.vinfo.api.TVKCGIRequestParam;
import com.tencent.qqlive.tvkplayer.vinfo.api.feature.ITVKFeatureParamGroup;

import java.util.Map;

import org.json.JSONObject;

/**
 * 直播HEVC Feature
 */
public class TVKLiveHevcFeature extends TVKLivePlayerFeatureBase {

    /**
     * 构造函数
     *
     * @param playerContext 播放器上下文
     */
    public TVKLiveHevcFeature(TVKContext playerContext) {
        super(playerContext);
    }

    @Override
    public void buildLiveCGIParams(TVKCGIRequestParam reqParam, ITVKFeatureParamGroup featureParamGroup,
                                   Map<String, String> extraData) {
        // hevclv is written on every call, even when mEnable is false. A disabled feature
        // therefore still sends level 0 rather than leaving the key out.
        int hevcLevel = getHevcLevel();
        mLogger.info("CGI: live HEVC level:" + hevcLevel + ", runtimeEnable:" + mEnable);
        extraData.put("hevclv", String.valueOf(hevcLevel));
    }

    @Override
    public void parseLiveCGIResponse(TVKLiveVideoInfo liveVideoInfo,
                                     JSONObject streamDataJSON) throws Exception {
        // Sets the flag both ways: vCode 2 gives true, and any other value gives false.
        // isMatchFeature depends on this flag for live results.
        liveVideoInfo.setIsHevc(liveVideoInfo.getvCode() == 2);
    }

    @Override
    public boolean isMatchFeature(TVKNetVideoInfo videoInfo) {
        // Null input cannot match and is rejected before isHevc() is called.
        if (videoInfo == null) {
            return false;
        }

        return videoInfo.isHevc();
    }

    @Override
    public ITVKPlayerFeature.FeatureRetryPriority getRetryPriority() {
        return ITVKPlayerFeature.FeatureRetryPriority.RETRY_HEVC;
    }

    @Override
    public ITVKPlayerFeature.FeaturePlayerAndDecoderChoosePriority getPlayerAndDecoderChoosePriority() {
        return ITVKPlayerFeature.FeaturePlayerAndDecoderChoosePriority.PLAYER_AND_DECODER_CHOOSE_HEVC;
    }

    @Override
    public TVKStrategyEnum.PlayerStrategy getPlayerChooseStrategy() {
        // Both strategy getters read the same config value, so changing live_hevc_player moves the
        // player and decoder choice together.
        return TVKPlayerFeatureUtils.getPlayerStrategyFromConfig(
                TVKMediaPlayerConfig.PlayerConfig.live_hevc_player);
    }

    @Override
    public TVKStrategyEnum.VideoDecoderStrategy getVideoDecoderChooseStrategy() {
        return TVKPlayerFeatureUtils.getVideoDecoderStrategyFromConfig(
                TVKMediaPlayerConfig.PlayerConfig.live_hevc_player);
    }

    @Override
    public void processOnCGISuccess(
            TVKPlayerInputParam tvkPlayerInputParam, TVKPlayerRuntimeParam tvkPlayerRuntimeParam) {

    }

    @Override
    public TVKStrategyEnum.ProxyStrategy getProxyStrategy() {
        return TVKStrategyEnum.ProxyStrategy.PROXY_STRATEGY_AUTO;
    }

    /**
     * Returns 0 when mEnable is false; otherwise it returns the capability manager's CGI level for
     * argument 1.
     */
    private int getHevcLevel() {
        int hevcLevel = 0;

        if (!mEnable) {
            return hevcLevel;
        }

        return TVKCapabilityMgr.getInstance().getVideoCodecCgiLevel(1);
    }

    @Override
    public boolean isNeedDisableFeatureForRetry() {
        // Fixed true, unlike the HLS and Dolby features, which return false.
        return true;
    }

    @Override
    public boolean isSupportVideoPostProcess() {
        // Post-processing support does not depend on mEnable or the HEVC level.
        return true;
    }
}
