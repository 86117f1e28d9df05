/*
 * Adds format capability value 2 to live CGI requests for stream format ids 2 or 0, and matches
 * live info whose stream value is 2. Response parsing and the post-CGI hook do nothing. The
 * getters report the default player/decoder priority, automatic player, decoder and proxy
 * strategies, and no retry priority. The feature does not ask to be disabled on retry.
 */
package com.tencent.qqlive.tvkplayer.qqliveasset.feature.live;

import com.tencent.qqlive.tvkplayer.api.vinfo.TVKLiveVideoInfo;
import com.tencent.qqlive.tvkplayer.api.vinfo.TVKNetVideoInfo;
import com.tencent.qqlive.tvkplayer.context.TVKContext;
import com.tencent.qqlive.tvkplayer.qqliveasset.context.TVKPlayerInputParam;
import com.tencent.qqlive.tvkplayer.qqliveasset.context.TVKPlayerRuntimeParam;
import com.tencent.qqlive.tvkplayer.qqliveasset.feature.api.ITVKPlayerFeature;
import com.tencent.qqlive.tvkplayer.qqliveasset.strategy.TVKStrategyEnum;
import com.tencent.qqlive.tvkplayer.vinfo.api.TVKCGIRequestParam;
import com.tencent.qqlive.tvkplayer.vinfo.api.feature.ITVKFeatureParamGroup;

import java.util.Map;

import org.json.JSONObject;

/**
 * 直播 HLS Feature
 */
public class TVKLiveHlsFeature extends TVKLivePlayerFeatureBase {

    /**
     * 构造函数
     *
     * @param playerContext 播放器上下文
     */
    public TVKLiveHlsFeature(TVKContext playerContext) {
        super(playerContext);
    }

    @Override
    public void buildLiveCGIParams(TVKCGIRequestParam reqParam, ITVKFeatureParamGroup featureParamGroup,
                                   Map<String, String> extraData) {
        // Format id 0 passes here and may also pass the FLV feature's checks, so one request can
        // collect both values 1 and 2. Any other id adds nothing, and unlike FLV there is no
        // config switch or player check.
        if (reqParam.getStreamFormatId() == 2 || reqParam.getStreamFormatId() == 0) {
            addFormatCapabilities(extraData, 2);
        }
    }

    @Override
    public void parseLiveCGIResponse(TVKLiveVideoInfo liveVideoInfo,
                                     JSONObject streamDataJSON) throws Exception {

    }

    @Override
    public boolean isMatchFeature(TVKNetVideoInfo videoInfo) {
        // instanceof also rejects null, so null or non-live video info returns false.
        return ((videoInfo instanceof TVKLiveVideoInfo)
                && (((TVKLiveVideoInfo) videoInfo).getStream() == 2));
    }

    @Override
    public ITVKPlayerFeature.FeatureRetryPriority getRetryPriority() {
        return ITVKPlayerFeature.FeatureRetryPriority.RETRY_NONE;
    }

    @Override
    public ITVKPlayerFeature.FeaturePlayerAndDecoderChoosePriority getPlayerAndDecoderChoosePriority() {
        // The default priority, while FLV, HEVC and Dolby each return their own named priority.
        return ITVKPlayerFeature.FeaturePlayerAndDecoderChoosePriority.PLAYER_AND_DECODER_CHOOSE_DEFAULT;
    }

    @Override
    public TVKStrategyEnum.PlayerStrategy getPlayerChooseStrategy() {
        // PLAYER_STRATEGY_AUTO here, whereas the FLV and Dolby features fix
        // PLAYER_STRATEGY_SELF_ONLY.
        return TVKStrategyEnum.PlayerStrategy.PLAYER_STRATEGY_AUTO;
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
    public boolean isNeedDisableFeatureForRetry() {
        // Fixed false, so this feature never asks to be disabled when a retry is decided.
        return false;
    }

    @Override
    public boolean isSupportVideoPostProcess() {
        // Post-processing support is fixed true, matching the other live features.
        return true;
    }
}
