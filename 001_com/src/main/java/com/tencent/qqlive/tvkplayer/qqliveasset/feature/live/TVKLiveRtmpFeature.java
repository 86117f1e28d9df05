/*
 * Describes how a live stream reported as RTMP is played. It fixes the player to the self player
 * only, forbids a proxy, leaves decoder choice on auto, and lets a config flag decide whether a
 * downgrade retry disables the feature. buildLiveCGIParams runs before the CGI request and
 * advertises format 4 only when the RTMP switch is on, the request asks for format 4 or 0, and
 * either the request source is 3 or the self player is available for live. After the response,
 * isMatchFeature selects the feature when the live info carries stream 4.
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
import com.tencent.qqlive.tvkplayer.vinfo.api.TVKCGIRequestParam;
import com.tencent.qqlive.tvkplayer.vinfo.api.feature.ITVKFeatureParamGroup;

import java.util.Map;

import org.json.JSONObject;

/**
 * 直播 rtmp 特性
 */
public class TVKLiveRtmpFeature extends TVKLivePlayerFeatureBase {
    /**
     * 构造函数
     *
     * @param context 播放上下文
     */
    public TVKLiveRtmpFeature(TVKContext context) {
        super(context);
    }

    /**
     * The static config field is read on every call, so a change to
     * enable_live_rtmp_downward_retry affects any retry decided after that change.
     */
    @Override
    public boolean isNeedDisableFeatureForRetry() {
        // 降级重试时是否需要disable该特性，由配置决定
        return TVKMediaPlayerConfig.PlayerConfig.enable_live_rtmp_downward_retry;
    }

    @Override
    public boolean isSupportVideoPostProcess() {
        // 支持视频后处理
        return true;
    }

    @Override
    public TVKStrategyEnum.PlayerStrategy getPlayerChooseStrategy() {
        // rtmp只执行self
        return TVKStrategyEnum.PlayerStrategy.PLAYER_STRATEGY_SELF_ONLY;
    }

    @Override
    public TVKStrategyEnum.VideoDecoderStrategy getVideoDecoderChooseStrategy() {
        // 硬解软解选择，根据设备情况而定
        return TVKStrategyEnum.VideoDecoderStrategy.VIDEO_DECODER_STRATEGY_AUTO;
    }

    /**
     * Must-none rather than auto matches the self-only player strategy above, so no proxy can be
     * chosen for this stream.
     */
    @Override
    public TVKStrategyEnum.ProxyStrategy getProxyStrategy() {
        // 走self--rtmp直接return none
        return TVKStrategyEnum.ProxyStrategy.PROXY_STRATEGY_MUST_NONE;
    }

    @Override
    public ITVKPlayerFeature.FeatureRetryPriority getRetryPriority() {
        return ITVKPlayerFeature.FeatureRetryPriority.RETRY_RTMP;
    }

    @Override
    public ITVKPlayerFeature.FeaturePlayerAndDecoderChoosePriority getPlayerAndDecoderChoosePriority() {
        return ITVKPlayerFeature.FeaturePlayerAndDecoderChoosePriority.PLAYER_AND_DECODER_CHOOSE_RTMP;
    }

    @Override
    public boolean isMatchFeature(TVKNetVideoInfo netVideoInfo) {
        // 根据cgi返回的live param，判断是否匹配特性（stream为4表示rtmp）
        boolean rtmpFeatureMatch = false;
        // Only live video info has a stream value. Vod info or null fails instanceof and leaves
        // the result false.
        if (netVideoInfo instanceof TVKLiveVideoInfo) {
            TVKLiveVideoInfo liveVideoInfo = (TVKLiveVideoInfo) netVideoInfo;
            // The comparison is exact: any other stream value, for example 2, keeps the feature
            // unmatched.
            rtmpFeatureMatch = liveVideoInfo.getStream() == 4;
        }
        return rtmpFeatureMatch;
    }

    @Override
    public void buildLiveCGIParams(
            TVKCGIRequestParam cgiRequestParam, ITVKFeatureParamGroup extraParamGroup,
            Map<String, String> cgiRequestParamMap) {
        // 构建cgi参数
        if (!TVKMediaPlayerConfig.PlayerConfig.enable_live_rtmp) {
            // rtmp能力开关
            return;
        }
        // 只有指定rtmp(4)或默认格式(0)的cgi请求需要构建该feature参数
        if (cgiRequestParam.getStreamFormatId() != 4
                && cgiRequestParam.getStreamFormatId() != 0) {
            // Example: a request with format id 2 stops here and the map is left untouched. Ids 4
            // and 0 both continue.
            return;
        }
        // 请求来源不是3时，需要判断自研能力是否支持
        if (cgiRequestParam.getRequestSource() != 3
                && !isSelfPlayerAvailableForLive()) {
            // Because && short-circuits, the availability check runs only when the source is not
            // 3. With source 3 the format is added even if the self player is unavailable.
            return;
        }
        // This is the only change to the request map. Every earlier exit leaves cgiRequestParamMap
        // as it was.
        addFormatCapabilities(cgiRequestParamMap, 4);
    }

    @Override
    public void parseLiveCGIResponse(TVKLiveVideoInfo liveVideoInfo, JSONObject jsonObject) throws Exception {

    }

    @Override
    public void processOnCGISuccess(TVKPlayerInputParam playerInputParam,
            TVKPlayerRuntimeParam playerRuntimeParam) {

    }
}
