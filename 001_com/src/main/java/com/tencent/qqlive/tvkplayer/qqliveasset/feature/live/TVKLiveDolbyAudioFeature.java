/*
 * Adds Dolby audio capability values to live CGI requests, and recognises from the current
 * definition's audio codec whether returned video info uses this feature. Request building only
 * adds anything when both the player config switch and the TP capability check allow it. Response
 * parsing and the post-CGI hook do nothing. The remaining getters return fixed choices: no retry
 * priority, the Dolby audio player/decoder priority, self player only, automatic decoder and proxy
 * strategies, and post-processing support.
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
import com.tencent.qqlive.tvkplayer.tpplayer.tools.TVKTPCapability;
import com.tencent.qqlive.tvkplayer.vinfo.api.TVKCGIRequestParam;
import com.tencent.qqlive.tvkplayer.vinfo.api.feature.ITVKFeatureParamGroup;

import java.util.Map;

import org.json.JSONObject;

/**
 * 直播杜比音频Feature
 */
public class TVKLiveDolbyAudioFeature extends TVKLivePlayerFeatureBase {
    /**
     * 构造函数
     *
     * @param playerContext 播放器上下文
     */
    public TVKLiveDolbyAudioFeature(TVKContext playerContext) {
        super(playerContext);
    }

    @Override
    public void buildLiveCGIParams(TVKCGIRequestParam reqParam, ITVKFeatureParamGroup featureParamGroup,
                                   Map<String, String> extraData) {
        // Both conditions must hold. If either is false, extraData is left as it was and this
        // feature adds no entry to the request.
        if (TVKMediaPlayerConfig.PlayerConfig.is_support_dolby_audio
                && TVKTPCapability.isSupportDolbyAudio()){
            // The three values go together to the base-class helper with extraData. reqParam and
            // featureParamGroup are not read here.
            addSpaudioCapabilities(extraData, 2, 4, 8);
        }
    }

    /**
     * No response fields are read. Matching relies on the current definition's audio codec
     * instead.
     */
    @Override
    public void parseLiveCGIResponse(
            TVKLiveVideoInfo liveVideoInfo, JSONObject jsonObject) throws Exception {
    }

    @Override
    public boolean isMatchFeature(TVKNetVideoInfo videoInfo) {
        boolean ret = false;

        // Null video info or a missing current definition leaves ret false, so such input never
        // matches.
        if (videoInfo != null && videoInfo.getCurDefinition() != null) {
            int audioType = videoInfo.getCurDefinition().getAudioCodec();
            // Codec values 2 and 3 set the first flag and 4 sets the second. For example, codec 3
            // fails the first test, passes the second, and ret becomes true; codec 1 or 5 leaves
            // both flags false.
            boolean isAtmos = (audioType == 2);
            if (!isAtmos){
                isAtmos = (audioType == 3);
            }
            boolean isAc4 = (audioType == 4);
            ret = isAtmos || isAc4;
        }

        return ret;
    }

    @Override
    public ITVKPlayerFeature.FeatureRetryPriority getRetryPriority() {
        return ITVKPlayerFeature.FeatureRetryPriority.RETRY_NONE;
    }

    @Override
    public ITVKPlayerFeature.FeaturePlayerAndDecoderChoosePriority getPlayerAndDecoderChoosePriority() {
        return ITVKPlayerFeature.FeaturePlayerAndDecoderChoosePriority.PLAYER_AND_DECODER_CHOOSE_DOLBY_AUDIO;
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
    public boolean isNeedDisableFeatureForRetry() {
        // Fixed false, unlike the HEVC feature, which returns true, and FLV, which follows config.
        return false;
    }

    @Override
    public boolean isSupportVideoPostProcess() {
        // Fixed true, the same as the other live features in this package.
        return true;
    }
}
