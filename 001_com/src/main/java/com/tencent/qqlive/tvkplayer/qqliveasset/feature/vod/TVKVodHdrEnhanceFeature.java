/*
 * Adds the HDR10 enhancement capability bit to VOD CGI request parameters when both global HDR
 * config switches are on and the capability manager agrees. It also claims a returned video only
 * when its current definition is "hdr10" and its enhancement flag equals 1. The remaining
 * overrides return fixed values: no retry priority, the default player and decoder priority, and
 * post-processing allowed. It also reports that it does not need to be disabled on retry. Response
 * parsing and CGI-success handling do nothing here.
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
 * hdr10 增强特性
 */
public class TVKVodHdrEnhanceFeature extends TVKVodPlayerFeatureBase {

    // CGI参数定义 - 动态范围增强
    private static final int SPVIDEO_HDR10_ENHANCE = 1 << 7;

    public TVKVodHdrEnhanceFeature(TVKContext threadSafeContext) {
        super(threadSafeContext);
    }

    @Override
    public void buildVodCGIParams(TVKCGIRequestParam cgiRequestParam, ITVKFeatureParamGroup runtimeParamGroup,
            Map<String, String> params) {
        // Both switches must be true; the combined flag is then handed to the capability manager
        // with type 2, and only a true answer from it adds the bit.
        boolean enableHdr10Enhance = TVKMediaPlayerConfig.PlayerConfig.hdr_enable
                && TVKMediaPlayerConfig.PlayerConfig.hdr_enhance_decode_enable;
        // 2: HDR10 增强能力类型
        boolean supportHdrEnhance = TVKCapabilityMgr.getInstance().isSupportHighQualityVideo(
                2, enableHdr10Enhance);
        mLogger.info("CGI: supportHDREnhance=" + supportHdrEnhance);
        if (supportHdrEnhance) {
            // The bit requested is 1 << 7, which is 128.
            addSpvideoCapability(params, SPVIDEO_HDR10_ENHANCE);
        }
    }

    @Override
    public void parseVodCGIResponse(TVKVodVideoInfo tvkVodVideoInfo, Node node) throws Exception {
    }

    @Override
    public boolean isMatchFeature(TVKNetVideoInfo tvkNetVideoInfo) {
        // 特性与清晰度对绑定
        if (tvkNetVideoInfo == null || tvkNetVideoInfo.getCurDefinition() == null) {
            // A null info or a missing current definition means no match, which also keeps the
            // getters below from running on null.
            return false;
        }
        TVKNetVideoInfo.DefnInfo definnitionInfo = tvkNetVideoInfo.getCurDefinition();
        // Calling equals on the literal means a null definition name yields false instead of
        // throwing.
        if (!"hdr10".equals(definnitionInfo.getDefn())) {
            return false;
        }
        // Only the exact value 1 counts; for example, 0 or 2 both fail the match.
        if (definnitionInfo.getHdr10EnHance() != 1) {
            return false;
        }
        return true;
    }

    @Override
    public ITVKPlayerFeature.FeatureRetryPriority getRetryPriority() {
        // With RETRY_NONE, a match on this feature gives no retry priority of its own.
        return ITVKPlayerFeature.FeatureRetryPriority.RETRY_NONE;
    }

    @Override
    public ITVKPlayerFeature.FeaturePlayerAndDecoderChoosePriority getPlayerAndDecoderChoosePriority() {
        return ITVKPlayerFeature.FeaturePlayerAndDecoderChoosePriority.PLAYER_AND_DECODER_CHOOSE_DEFAULT;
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
    public TVKStrategyEnum.ProxyStrategy getProxyStrategy() {
        return TVKStrategyEnum.ProxyStrategy.PROXY_STRATEGY_AUTO;
    }

    @Override
    public boolean isNeedDisableFeatureForRetry() {
        // Returning false keeps this feature in place across retries, unlike the Vivid feature,
        // which returns true.
        return false;
    }

    @Override
    public void processOnCGISuccess(TVKPlayerInputParam playerInputParam, TVKPlayerRuntimeParam playerRuntimeParam) {

    }

    @Override
    public boolean isSupportVideoPostProcess() {
        // Matched HDR10 enhancement playback allows video post-processing.
        return true;
    }

}
