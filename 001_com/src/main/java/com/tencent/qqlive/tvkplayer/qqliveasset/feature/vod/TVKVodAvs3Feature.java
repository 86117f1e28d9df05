/*
 * Reports the device's AVS3 decode level to the on-demand CGI under "spavs3", and matches playback
 * whose current definition has video codec 13. getAvs3Level returns 0 when mEnable is false;
 * otherwise it returns the capability manager's level for codec type 2, and it logs in both cases.
 * A match selects the self-only player, the AVS3 player and decoder priority and the AVS3 retry
 * priority. The feature asks to be disabled on retry, and leaves decoder and proxy choice
 * automatic.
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
import com.tencent.qqlive.tvkplayer.vinfo.api.TVKCGIRequestParam;
import com.tencent.qqlive.tvkplayer.vinfo.api.feature.ITVKFeatureParamGroup;

import java.util.Map;

import org.w3c.dom.Node;

/**
 * 点播_AVS3特性类
 *
 */
public class TVKVodAvs3Feature extends TVKVodPlayerFeatureBase {

    public TVKVodAvs3Feature(TVKContext context) {
        super(context);
    }

    /**
     * 补充spavs3参数
     */
    @Override
    public void buildVodCGIParams(TVKCGIRequestParam cgiRequestParam, ITVKFeatureParamGroup paramsGroup,
                                  Map<String, String> requestParamsMap) {
        // The key is written on every request, with the value 0 when the feature is disabled at
        // runtime.
        requestParamsMap.put("spavs3", String.valueOf(getAvs3Level()));
    }

    @Override
    public void parseVodCGIResponse(TVKVodVideoInfo videoInfo, Node vinfo) throws Exception {
    }

    @Override
    public boolean isMatchFeature(TVKNetVideoInfo netVideoInfo) {
        // Null video info or a null current definition gives false before the codec is read.
        return (netVideoInfo != null && netVideoInfo.getCurDefinition() != null
                && netVideoInfo.getCurDefinition().getVideoCodec() == 13);
    }

    @Override
    public boolean isNeedDisableFeatureForRetry() {
        // True means this feature should be turned off for the retry; this pairs with the
        // RETRY_AVS3 priority below.
        return true;
    }

    @Override
    public ITVKPlayerFeature.FeatureRetryPriority getRetryPriority() {
        return ITVKPlayerFeature.FeatureRetryPriority.RETRY_AVS3;
    }

    @Override
    public ITVKPlayerFeature.FeaturePlayerAndDecoderChoosePriority getPlayerAndDecoderChoosePriority() {
        return ITVKPlayerFeature.FeaturePlayerAndDecoderChoosePriority.PLAYER_AND_DECODER_CHOOSE_AVS3;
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
    public boolean isSupportVideoPostProcess() {
        return true;
    }

    @Override
    public void processOnCGISuccess(TVKPlayerInputParam playerInputParam, TVKPlayerRuntimeParam runtimeParam) {
    }

    /**
     * mEnable is checked before the capability query, so a disabled feature never reaches the
     * capability manager.
     */
    private int getAvs3Level() {
        if (!mEnable) {
            mLogger.info("getAvs3Level, mEnable = false, return SPAVS3_NONE");
            return 0;
        }
        int spavs3 = TVKCapabilityMgr.getInstance().getVideoCodecCgiLevel(2);
        mLogger.info("CGI: getAvs3Level, spavs3=" + spavs3);
        return spavs3;
    }
}
