/*
 * Adds the HDR Vivid capability bit to VOD CGI request parameters when the global config, the
 * inherited runtime switch, the view check and the capability manager all allow it. It claims a
 * returned video only when its current definition is "hdr10" and its video codec is 19. The other
 * overrides return fixed values: Vivid-specific retry and player/decoder priorities, a request to
 * be disabled on retry, and no video post-processing. Response parsing and CGI-success handling do
 * nothing here.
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
 * HDR VIVID 特性
 */
public class TVKVodHdrVividFeature extends TVKVodPlayerFeatureBase {

    // CGI参数定义 - VIVID
    private static final int SPVIDEO_HDR_VIVID = 1 << 10;

    public TVKVodHdrVividFeature(TVKContext threadSafeContext) {
        super(threadSafeContext);
    }

    @Override
    public void buildVodCGIParams(TVKCGIRequestParam cgiRequestParam, ITVKFeatureParamGroup runtimeParamGroup
            , Map<String, String> params) {
        // Four conditions are joined with &&, so the view check through TVKVodHdrFeatureUtil runs
        // only when the HDR switch, the Vivid switch and the inherited mEnable flag are all true;
        // the result then goes to the capability manager with type 3.
        boolean enableHdrVivid = TVKMediaPlayerConfig.PlayerConfig.hdr_enable
                && TVKMediaPlayerConfig.PlayerConfig.enable_vod_hdr_vivid && mEnable
                && TVKVodHdrFeatureUtil.doesViewSupportHdr(runtimeParamGroup);
        // 3: HDR VIVID 能力类型
        boolean supportHdrVivid = TVKCapabilityMgr.getInstance().isSupportHighQualityVideo(
                3, enableHdrVivid);
        mLogger.info("CGI: support HDR VIVID=" + supportHdrVivid + ", runtimeEnable=" + mEnable);
        if (supportHdrVivid) {
            // The bit requested is 1 << 10, which is 1024.
            addSpvideoCapability(params, SPVIDEO_HDR_VIVID);
        }
    }

    @Override
    public void parseVodCGIResponse(TVKVodVideoInfo tvkVodVideoInfo, Node node) throws Exception {

    }

    @Override
    public boolean isMatchFeature(TVKNetVideoInfo tvkNetVideoInfo) {
        // 特性与清晰度对绑定
        if (tvkNetVideoInfo == null || tvkNetVideoInfo.getCurDefinition() == null) {
            return false;
        }
        TVKNetVideoInfo.DefnInfo definnitionInfo = tvkNetVideoInfo.getCurDefinition();
        // Vivid uses the same "hdr10" definition name as HDR10 enhancement and is told apart only
        // by the codec check below. A definition with codec 19 and an enhancement flag of 1
        // therefore matches both features.
        if (!"hdr10".equals(definnitionInfo.getDefn())) {
            return false;
        }
        // 19: VIVID 视频编码类型
        if (definnitionInfo.getVideoCodec() != 19) {
            // Any codec other than 19 rejects the match, even under the "hdr10" definition.
            return false;
        }
        return true;
    }

    @Override
    public ITVKPlayerFeature.FeatureRetryPriority getRetryPriority() {
        // Unlike HDR10 enhancement, a match here supplies its own retry priority.
        return ITVKPlayerFeature.FeatureRetryPriority.RETRY_HDR_VIVID;
    }

    @Override
    public ITVKPlayerFeature.FeaturePlayerAndDecoderChoosePriority getPlayerAndDecoderChoosePriority() {
        return ITVKPlayerFeature.FeaturePlayerAndDecoderChoosePriority.PLAYER_AND_DECODER_CHOOSE_HDR_VIVID;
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
        // Returning true signals that this feature should be disabled when playback is retried.
        return true;
    }

    @Override
    public void processOnCGISuccess(TVKPlayerInputParam playerInputParam, TVKPlayerRuntimeParam playerRuntimeParam) {

    }

    @Override
    public boolean isSupportVideoPostProcess() {
        // Vivid playback reports no video post-processing support, the opposite of HDR10
        // enhancement.
        return false;
    }
}
