/*
 * Flags a live stream as a preview play when its video info says so, and copies the preview quota
 * from the live CGI response into that info. A null info never matches. The response handler acts
 * only when a "preview_info" object is present, and each of its four counters falls back to 0 when
 * missing. Beyond that, the feature adds no request parameters, does nothing after CGI success,
 * asks for no retry, leaves player, decoder and proxy choice automatic, and allows video
 * post-processing.
 */
package com.tencent.qqlive.tvkplayer.qqliveasset.feature.live;

import com.tencent.qqlive.tvkplayer.api.vinfo.TVKLiveVideoInfo;
import com.tencent.qqlive.tvkplayer.api.vinfo.TVKNetVideoInfo;
import com.tencent.qqlive.tvkplayer.context.TVKContext;
import com.tencent.qqlive.tvkplayer.qqliveasset.context.TVKPlayerInputParam;
import com.tencent.qqlive.tvkplayer.qqliveasset.context.TVKPlayerRuntimeParam;
import com.tencent.qqlive.tvkplayer.qqliveasset.feature.api.ITVKPlayerFeature;
import com.tencent.qqlive.tvkplayer.qqliveasset.strategy.TVKStrategyEnum;
import com.tencent.qqlive.tvkplayer.tools.utils.TVKJsonUtils;
import com.tencent.qqlive.tvkplayer.vinfo.api.TVKCGIRequestParam;
import com.tencent.qqlive.tvkplayer.vinfo.api.feature.ITVKFeatureParamGroup;

import java.util.Map;

import org.json.JSONObject;

/**
 * 直播预览播放
 */
public class TVKLivePreviewPlayFeature extends TVKLivePlayerFeatureBase {
    public TVKLivePreviewPlayFeature(TVKContext context) {
        super(context);
    }

    @Override
    public boolean isMatchFeature(TVKNetVideoInfo videoInfo) {
        // A null info fails the match here rather than throwing on the isPreview call.
        if (null == videoInfo) {
            return false;
        }
        return videoInfo.isPreview();
    }

    @Override
    public void parseLiveCGIResponse(TVKLiveVideoInfo retVideoInfo, JSONObject errCodeAndPlayUrlList) throws Exception {
        // optJSONObject yields null when the key is absent or not an object, so non-preview
        // responses set none of the four fields.
        JSONObject jPreviewInfo = errCodeAndPlayUrlList.optJSONObject("preview_info");
        if (null == jPreviewInfo) {
            return;
        }

        // 当前预览播放进度
        retVideoInfo.setLiveCurrentPreviewDurationSec(
                TVKJsonUtils.optInt(jPreviewInfo, "playtime", 0));
        // 预览播放总时长
        retVideoInfo.setPreviewDurationSec(
                TVKJsonUtils.optInt(jPreviewInfo, "totalplaytime", 0));
        // 每天预播次数
        retVideoInfo.setPrePlayCountPerDay(
                TVKJsonUtils.optInt(jPreviewInfo, "previewcnt", 0));
        // 剩余预播次数
        retVideoInfo.setRestPrePlayCount(
                TVKJsonUtils.optInt(jPreviewInfo, "restpreviewcnt", 0));
    }

    /**
     * Preview play needs no extra CGI parameters, so retCGIParams is left as passed in.
     */
    @Override
    public void buildLiveCGIParams(TVKCGIRequestParam requestParam,
                                   ITVKFeatureParamGroup featureParamGroup,
                                   Map<String, String> retCGIParams) {

    }

    @Override
    public ITVKPlayerFeature.FeatureRetryPriority getRetryPriority() {
        // This feature gives no reason to retry, and with the false below it is never switched off
        // for a retry either.
        return ITVKPlayerFeature.FeatureRetryPriority.RETRY_NONE;
    }

    @Override
    public boolean isNeedDisableFeatureForRetry() {
        return false;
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
    public void processOnCGISuccess(TVKPlayerInputParam inputParam,
                                    TVKPlayerRuntimeParam runtimeParam) {

    }

    @Override
    public boolean isSupportVideoPostProcess() {
        // Preview playback still allows the video post-processing path.
        return true;
    }
}
