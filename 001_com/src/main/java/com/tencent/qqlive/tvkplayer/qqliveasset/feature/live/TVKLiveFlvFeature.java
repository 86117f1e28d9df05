/*
 * Adds format capability value 1 to live CGI requests when FLV is allowed, and matches returned
 * live info whose stream value is 1. The request step must pass three gates in order: the
 * enable_live_flv config switch, a stream format id of 0 or 1, and either request source 3 or an
 * available self player for live. Unlike the HLS feature, its retry priority is RETRY_FLV, and
 * whether it is disabled on retry follows the enable_live_flv_downward_retry config.
 */
package com.tencent.qqlive.tvkplayer.qqliveasset.feature.live;

import com.tencent.qqlive.tvkplayer.api.vinfo.TVKLiveVideoInfo;
import com.tencent.qqlive.tvkplayer.api.vinfo.TVKNetVideoInfo;
import com.tencent.qqlive.tvkplayer.context.TVKContext;
import com.tencent.qqlive.tvkplayer.qqliveasset.context.TVKPlayerInputParam;
import com.tencent.qqlive.tvkplayer.qqliveasset.context.TVKPlayerRuntimeParam;
import com.tencent.qqlive.tvkplayer.qqliveasset.feature.api.ITVKPlayerFeature;
import com.tencent.qqlive.tvkplayer.qqliveasset.strategy.TVKStrategyEnum;
import com.tencent.qqlive.tvkplayer.tools.config.TVKMediaPlayerConfig;
import com.tencent.qqlive.tvkplayer.vinfo.api.TVKCGIRequestParam;
import com.tencent.qqlive.tvkplayer.vinfo.api.feature.ITVKFeatureParamGroup;

import java.util.Map;

import org.json.JSONObject;

/**
 * 直播 FLV Feature
 */
public class TVKLiveFlvFeature extends TVKLivePlayerFeatureBase {

    /**
     * 构造函数
     *
     * @param playerContext 播放器上下文
     */
    public TVKLiveFlvFeature(TVKContext playerContext) {
        super(playerContext);
    }

    @Override
    public void buildLiveCGIParams(TVKCGIRequestParam reqParam, ITVKFeatureParamGroup featureParamGroup,
                                   Map<String, String> extraData) {
        // With the config switch off, nothing is added whatever the request holds.
        if (!TVKMediaPlayerConfig.PlayerConfig.enable_live_flv) {
            return;
        }

        // Only format ids 0 and 1 continue. For example, id 2 returns here, and id 0 can also pass
        // the HLS feature's own check.
        if (reqParam.getStreamFormatId() != 1
                && reqParam.getStreamFormatId() != 0) {
            return;
        }

        // Request source 3 skips the self-player check. Any other source needs
        // isSelfPlayerAvailableForLive() to return true, or nothing is added.
        if (reqParam.getRequestSource() != 3
                && !isSelfPlayerAvailableForLive()) {
            return;
        }

        // Reached only after all three gates pass. The value 1 is the same stream value that
        // isMatchFeature checks for.
        addFormatCapabilities(extraData, 1);
    }

    @Override
    public void parseLiveCGIResponse(TVKLiveVideoInfo liveVideoInfo,
                                     JSONObject streamDataJSON) throws Exception {

    }

    @Override
    public boolean isMatchFeature(TVKNetVideoInfo videoInfo) {
        // instanceof also rejects null, so null or non-live video info returns false without a
        // cast.
        return ((videoInfo instanceof TVKLiveVideoInfo)
                && (((TVKLiveVideoInfo) videoInfo).getStream() == 1));
    }

    @Override
    public ITVKPlayerFeature.FeatureRetryPriority getRetryPriority() {
        return ITVKPlayerFeature.FeatureRetryPriority.RETRY_FLV;
    }

    @Override
    public ITVKPlayerFeature.FeaturePlayerAndDecoderChoosePriority getPlayerAndDecoderChoosePriority() {
        return ITVKPlayerFeature.FeaturePlayerAndDecoderChoosePriority.PLAYER_AND_DECODER_CHOOSE_FLV;
    }

    @Override
    public boolean isNeedDisableFeatureForRetry() {
        // Driven by config rather than fixed: turning on enable_live_flv_downward_retry makes this
        // return true.
        return TVKMediaPlayerConfig.PlayerConfig.enable_live_flv_downward_retry;
    }

    @Override
    public TVKStrategyEnum.PlayerStrategy getPlayerChooseStrategy() {
        return TVKStrategyEnum.PlayerStrategy.PLAYER_STRATEGY_SELF_ONLY;
    }

    @Override
    public TVKStrategyEnum.VideoDecoderStrategy getVideoDecoderChooseStrategy() {
        return TVKStrategyEnum.VideoDecoderStrategy.VIDEO_DECODER_STRATEGY_AUTO;
    }

    @Override
    public void processOnCGISuccess(
            TVKPlayerInputParam tvkPlayerInputParam, TVKPlayerRuntimeParam tvkPlayerRuntimeParam) {
    }

    @Override
    public TVKStrategyEnum.ProxyStrategy getProxyStrategy() {
        return TVKStrategyEnum.ProxyStrategy.PROXY_STRATEGY_AUTO;
    }

    @Override
    public boolean isSupportVideoPostProcess() {
        // Post-processing support is fixed and does not depend on the FLV config switches.
        return true;
    }
}
