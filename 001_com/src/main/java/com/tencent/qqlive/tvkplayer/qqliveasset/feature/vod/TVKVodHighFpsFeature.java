/*
 * Adds a high frame rate hint to VOD CGI requests when the player config flag high_fps_enable is
 * set. In that case buildVodCGIParams asks the device capability layer for the maximum frame rate
 * for COMPLEX_CODEC and writes it into extraParams under the spvfps key. isMatchFeature reports
 * the same flag. The response is not parsed, post-CGI processing does nothing, and the strategy
 * getters return automatic or default choices with no retry.
 */
package com.tencent.qqlive.tvkplayer.qqliveasset.feature.vod;

import com.tencent.qqlive.tvkplayer.api.vinfo.TVKNetVideoInfo;
import com.tencent.qqlive.tvkplayer.api.vinfo.TVKVodVideoInfo;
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

import org.w3c.dom.Node;

/**
 * VOD点播高帧率特性
 */
public class TVKVodHighFpsFeature extends TVKVodPlayerFeatureBase {

    private static final int COMPLEX_CODEC = 172;

    public TVKVodHighFpsFeature(TVKContext context) {
        super(context);
    }

    @Override
    public void buildVodCGIParams(TVKCGIRequestParam cgiRequestParam,
                                  ITVKFeatureParamGroup featureParamGroup,
                                  Map<String, String> extraParams) {
        // With the flag off, extraParams is left untouched and no spvfps key is sent.
        if (TVKMediaPlayerConfig.PlayerConfig.high_fps_enable) {
            // If getMaxFrameRate returns 60, the request carries spvfps=60 as a decimal string.
            extraParams.put("spvfps", String.valueOf(getMaxFpsLevel()));
        }
    }

    @Override
    public boolean isMatchFeature(TVKNetVideoInfo tvkNetVideoInfo) {
        // The match ignores the video info and depends only on the global config flag.
        return TVKMediaPlayerConfig.PlayerConfig.high_fps_enable;
    }

    @Override
    public void parseVodCGIResponse(TVKVodVideoInfo tvkVodVideoInfo, Node node) throws Exception {
        // No fields are read from the CGI response node for this feature.
        return;
    }

    @Override
    public void processOnCGISuccess(TVKPlayerInputParam inputParam, TVKPlayerRuntimeParam runtimeParam) {
    }

    @Override
    public ITVKPlayerFeature.FeatureRetryPriority getRetryPriority() {
        // A failure is never retried on behalf of this feature.
        return ITVKPlayerFeature.FeatureRetryPriority.RETRY_NONE;
    }

    @Override
    public ITVKPlayerFeature.FeaturePlayerAndDecoderChoosePriority getPlayerAndDecoderChoosePriority() {
        return ITVKPlayerFeature.FeaturePlayerAndDecoderChoosePriority.PLAYER_AND_DECODER_CHOOSE_DEFAULT;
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
    public boolean isSupportVideoPostProcess() {
        return true;
    }

    private int getMaxFpsLevel() {
        // The constant is passed as the codec argument, so the result is the frame rate limit for
        // that one codec.
        int result = TVKTPCapability.getMaxFrameRate(COMPLEX_CODEC);
        mLogger.info("CGI: 最大帧率：" + result);
        return result;
    }

    @Override
    public boolean isNeedDisableFeatureForRetry() {
        // On a retry the feature stays enabled rather than being switched off.
        return false;
    }
}
