/*
 * Adds the UHD high-frame-rate HDR Vivid request to VOD CGI calls and tells the player how to
 * handle a stream of that kind. When the request is built, two config flags and capability id 13
 * go to the capability manager. Only a positive answer adds a parameter to the request map. Once a
 * definition is chosen, isMatchFeature picks out the stream, and the fixed getters supply its
 * strategies: this player only, with automatic proxy and decoder choice. The response-parsing and
 * CGI-success hooks do nothing.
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

public class TVKVodUhdHighFpsHdrVividFeature extends TVKVodPlayerFeatureBase
{

    public TVKVodUhdHighFpsHdrVividFeature(TVKContext context)
    {
        super(context);
    }

    @Override
    public void buildVodCGIParams(TVKCGIRequestParam requestParam, ITVKFeatureParamGroup tvkFeatureParamGroup, Map<String, String> requestParamMap)
    {
        // Both config switches must be on for this flag to be true, and the result is passed to
        // the capability check together with the id.
        boolean enableByPlayConfig = TVKMediaPlayerConfig.PlayerConfig.enable_vod_hdr_vivid && TVKMediaPlayerConfig.PlayerConfig.enable_vod_uhd_high_fps_hdr_vivid;
        // 13: capability id of UHD high-fps HDR Vivid video
        boolean supportUhdHdrVivid = TVKCapabilityMgr.getInstance()
                .isSupportHighQualityVideo(13, enableByPlayConfig);

        // When support is false, the key is left out of the map entirely rather than sent with
        // some other value.
        if (supportUhdHdrVivid)
        {
            // The value is the decimal string "200" stored under "spuhdsfrhdr".
            requestParamMap.put("spuhdsfrhdr", String.valueOf(200));
        }
        // mEnable comes from the base class and only appears in the log; the decision above does
        // not read it.
        mLogger.info("CGI: support Uhd HDR VIVID=" + supportUhdHdrVivid + ", runtimeEnable=" + mEnable);
    }

    /**
     * No response fields are read for this feature, so the video info is left as the response
     * parser set it.
     */
    @Override
    public void parseVodCGIResponse(TVKVodVideoInfo tvkVodVideoInfo, Node node) throws Exception
    {

    }

    @Override
    public void processOnCGISuccess(TVKPlayerInputParam inputParam, TVKPlayerRuntimeParam runtimeParam)
    {
    }

    @Override
    public ITVKPlayerFeature.FeatureRetryPriority getRetryPriority()
    {
        return ITVKPlayerFeature.FeatureRetryPriority.RETRY_UHD_HIGH_FPS_HDR_VIVID;
    }

    @Override
    public ITVKPlayerFeature.FeaturePlayerAndDecoderChoosePriority getPlayerAndDecoderChoosePriority()
    {
        return ITVKPlayerFeature.FeaturePlayerAndDecoderChoosePriority.PLAYER_AND_DECODER_CHOOSE_UHD_HIGH_FPS_HDR_VIVID;
    }

    /**
     * Returning false reports that this stream takes no video post-processing.
     */
    @Override
    public boolean isSupportVideoPostProcess()
    {
        return false;
    }

    @Override
    public boolean isNeedDisableFeatureForRetry()
    {
        // True reports that this feature should be turned off when a retry is attempted.
        return true;
    }

    @Override
    public boolean isMatchFeature(TVKNetVideoInfo tvkNetVideoInfo)
    {
        // Missing video info or a missing current definition gives no match rather than an
        // exception.
        if (tvkNetVideoInfo == null)
        {
            return false;
        }
        TVKNetVideoInfo.DefnInfo tvkDefnInfo = tvkNetVideoInfo.getCurDefinition();
        if (tvkDefnInfo == null)
        {
            return false;
        }

        // codec 27 with the "suhd" definition identifies the UHD high-fps HDR Vivid stream
        return tvkDefnInfo.getVideoCodec() == 27 && "suhd".equals(tvkDefnInfo.getDefn());
    }

    @Override
    public TVKStrategyEnum.ProxyStrategy getProxyStrategy()
    {
        return TVKStrategyEnum.ProxyStrategy.PROXY_STRATEGY_AUTO;
    }

    @Override
    public TVKStrategyEnum.PlayerStrategy getPlayerChooseStrategy()
    {
        return TVKStrategyEnum.PlayerStrategy.PLAYER_STRATEGY_SELF_ONLY;
    }

    @Override
    public TVKStrategyEnum.VideoDecoderStrategy getVideoDecoderChooseStrategy()
    {
        return TVKStrategyEnum.VideoDecoderStrategy.VIDEO_DECODER_STRATEGY_AUTO;
    }
}
