/*
 * Reports the device's AV1 decode level to the on-demand CGI and shapes player choice when the
 * current definition's video codec is 26. buildVodCGIParams writes "spav1" as the capability
 * manager's level for codec type 5 when mEnable is set, and 0 otherwise. A match selects the
 * self-only player and the AV1 player and decoder priority, and the feature asks to be disabled on
 * retry. The retry priority and the decoder strategy each follow a global config switch.
 */
package com.tencent.qqlive.tvkplayer.qqliveasset.feature.vod;

import com.tencent.qqlive.tvkplayer.api.vinfo.TVKNetVideoInfo;
import com.tencent.qqlive.tvkplayer.api.vinfo.TVKVodVideoInfo;
import com.tencent.qqlive.tvkplayer.capability.TVKCapabilityMgr;
import com.tencent.qqlive.tvkplayer.context.TVKContext;
import com.tencent.qqlive.tvkplayer.qqliveasset.context.TVKPlayerInputParam;
import com.tencent.qqlive.tvkplayer.qqliveasset.context.TVKPlayerRuntimeParam;
import com.tencent.qqlive.tvkplayer.qqliveasset.feature.api.ITVKPlayerFeature;
import com.tencent.qqlive.tvkplayer.qqliveasset.strategy.TVKStrategyEnum;
import com.tencent.qqlive.tvkplayer.tools.config.TVKMediaPlayerConfig;
import com.tencent.qqlive.tvkplayer.vinfo.api.TVKCGIRequestParam;
import com.tencent.qqlive.tvkplayer.vinfo.api.feature.ITVKFeatureParamGroup;

import java.util.Map;

import org.w3c.dom.Node;

/**
 * 点播_AV1特性类
 */
public class TVKVodAv1Feature extends TVKVodPlayerFeatureBase {

    public TVKVodAv1Feature(TVKContext context) {
        super(context);
    }

    /**
     * 根据AV1解码能力生成spav1参数
     */
    @Override
    public void buildVodCGIParams(TVKCGIRequestParam cgiRequestParam, ITVKFeatureParamGroup paramsGroup,
                                  Map<String, String> requestParamsMap) {
        // 0 is sent when mEnable is false, so the spav1 key is present in every request either
        // way.
        int av1Value = 0;
        if (mEnable) {
            av1Value = TVKCapabilityMgr.getInstance().getVideoCodecCgiLevel(5);
        }
        // The level and mEnable are logged together, so a logged 0 can be traced to either a
        // disabled feature or a zero capability level.
        mLogger.info("CGI: AV1 level: " + av1Value + ", runtimeEnable: " + mEnable);
        requestParamsMap.put("spav1", String.valueOf(av1Value));
    }

    @Override
    public boolean isMatchFeature(TVKNetVideoInfo netVideoInfo) {
        // Only the current definition's codec is checked. Null video info or a null definition
        // gives false.
        return (netVideoInfo != null && netVideoInfo.getCurDefinition() != null
                && netVideoInfo.getCurDefinition().getVideoCodec() == 26);
    }

    @Override
    public boolean isNeedDisableFeatureForRetry() {
        return true;
    }

    @Override
    public ITVKPlayerFeature.FeatureRetryPriority getRetryPriority() {
        // With enable_av1_error_retry off, RETRY_NONE is returned even though
        // isNeedDisableFeatureForRetry returns true.
        return TVKMediaPlayerConfig.PlayerConfig.enable_av1_error_retry
                ? ITVKPlayerFeature.FeatureRetryPriority.RETRY_AV1
                : ITVKPlayerFeature.FeatureRetryPriority.RETRY_NONE;
    }

    @Override
    public ITVKPlayerFeature.FeaturePlayerAndDecoderChoosePriority getPlayerAndDecoderChoosePriority() {
        return ITVKPlayerFeature.FeaturePlayerAndDecoderChoosePriority.PLAYER_AND_DECODER_CHOOSE_AV1;
    }

    @Override
    public TVKStrategyEnum.PlayerStrategy getPlayerChooseStrategy() {
        return TVKStrategyEnum.PlayerStrategy.PLAYER_STRATEGY_SELF_ONLY;
    }

    @Override
    public TVKStrategyEnum.VideoDecoderStrategy getVideoDecoderChooseStrategy() {
        // With enable_av1_hardware_decoder off, decoding is held to the soft-only strategy; with
        // it on, the decoder choice is left automatic.
        return TVKMediaPlayerConfig.PlayerConfig.enable_av1_hardware_decoder
                ? TVKStrategyEnum.VideoDecoderStrategy.VIDEO_DECODER_STRATEGY_AUTO
                : TVKStrategyEnum.VideoDecoderStrategy.VIDEO_DECODER_STRATEGY_SOFT_ONLY;
    }

    @Override
    public TVKStrategyEnum.ProxyStrategy getProxyStrategy() {
        return TVKStrategyEnum.ProxyStrategy.PROXY_STRATEGY_AUTO;
    }

    @Override
    public boolean isSupportVideoPostProcess() {
        return true;
    }

    /**
     * Nothing is read back from the response; matching relies only on the current definition's
     * codec.
     */
    @Override
    public void parseVodCGIResponse(TVKVodVideoInfo videoInfo, Node vinfo) throws Exception {
    }

    @Override
    public void processOnCGISuccess(TVKPlayerInputParam playerInputParam, TVKPlayerRuntimeParam runtimeParam) {
    }
}
