/*
 * Defines a VOD playback feature for videos whose net info matches the domestic DRM type. It adds
 * no CGI request parameters and changes nothing after a successful CGI reply. It hands response
 * parsing to TVKVodDrmFeatureUtils and forces the self player, while decoder and proxy choice stay
 * on auto. Video post-processing is off, and the feature asks to be disabled on retry.
 */
package com.tencent.qqlive.tvkplayer.qqliveasset.feature.vod;

import com.tencent.qqlive.tvkplayer.api.vinfo.TVKNetVideoInfo;
import com.tencent.qqlive.tvkplayer.api.vinfo.TVKVodVideoInfo;
import com.tencent.qqlive.tvkplayer.context.TVKContext;
import com.tencent.qqlive.tvkplayer.qqliveasset.context.TVKPlayerInputParam;
import com.tencent.qqlive.tvkplayer.qqliveasset.context.TVKPlayerRuntimeParam;
import com.tencent.qqlive.tvkplayer.qqliveasset.feature.api.ITVKPlayerFeature;
import com.tencent.qqlive.tvkplayer.qqliveasset.strategy.TVKStrategyEnum;
import com.tencent.qqlive.tvkplayer.vinfo.api.TVKCGIRequestParam;
import com.tencent.qqlive.tvkplayer.vinfo.api.feature.ITVKFeatureParamGroup;

import java.util.Map;

import org.w3c.dom.Node;

/**
 * 驱动类能力：国内DRM点播播放
 *
 */

public class TVKVodChinaDrmFeature extends TVKVodPlayerFeatureBase {

    public TVKVodChinaDrmFeature(TVKContext context) {
        super(context);
    }

    @Override
    public boolean isMatchFeature(TVKNetVideoInfo netVideoInfo) {
        // A null info never matches, so the feature is not applied to it.
        if (null == netVideoInfo) {
            return false;
        }
        // 6: 国内DRM类型
        return netVideoInfo.isMatchDrmType(6);
    }

    @Override
    public boolean isNeedDisableFeatureForRetry() {
        // Returning true marks this feature for disabling on retry; the DLNA HEVC feature returns
        // false here.
        return true;
    }

    @Override
    public ITVKPlayerFeature.FeatureRetryPriority getRetryPriority() {
        return ITVKPlayerFeature.FeatureRetryPriority.RETRY_SELF_CHINA_DRM;
    }

    @Override
    public ITVKPlayerFeature.FeaturePlayerAndDecoderChoosePriority getPlayerAndDecoderChoosePriority() {
        return ITVKPlayerFeature.FeaturePlayerAndDecoderChoosePriority.PLAYER_AND_DECODER_CHOOSE_SELF_CHINA_DRM;
    }

    @Override
    public void processOnCGISuccess(TVKPlayerInputParam playerInputParam, TVKPlayerRuntimeParam playerRuntimeParam) {

    }


    @Override
    public void buildVodCGIParams(TVKCGIRequestParam cgiParameters, ITVKFeatureParamGroup paramGroup, Map<String, String> cgiParamsMap) {

    }

    @Override
    public void parseVodCGIResponse(TVKVodVideoInfo vodVideoInfo, Node node) throws Exception {
        // Parsing is shared with the DRM helper, and any exception it throws propagates to the
        // caller unchanged.
        TVKVodDrmFeatureUtils.parseVodCGIResponse(vodVideoInfo, node);
    }

    @Override
    public TVKStrategyEnum.PlayerStrategy getPlayerChooseStrategy() {
        // Only the self player is allowed, while the decoder and proxy strategies below stay AUTO.
        return TVKStrategyEnum.PlayerStrategy.PLAYER_STRATEGY_SELF_ONLY;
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
    public boolean isSupportVideoPostProcess() {
        // Post-processing is turned off whenever this feature applies.
        return false;
    }

}
