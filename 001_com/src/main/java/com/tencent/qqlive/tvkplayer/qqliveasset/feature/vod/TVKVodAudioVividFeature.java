/*
 * Sets the Audio Vivid bit in the on-demand CGI "spaudio" parameter when the device capability
 * check allows it. The feature matches when the current audio type is 9. buildVodCGIParams reads
 * any spaudio value already in the map and ORs the bit into it, so bits written by steps that ran
 * earlier are kept. A match asks for the self-only player strategy and the Audio Vivid player and
 * decoder priority, and leaves decoder and proxy choice automatic.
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
import com.tencent.qqlive.tvkplayer.tools.utils.TVKUtils;
import com.tencent.qqlive.tvkplayer.vinfo.api.TVKCGIRequestParam;
import com.tencent.qqlive.tvkplayer.vinfo.api.feature.ITVKFeatureParamGroup;

import java.util.Map;

import org.w3c.dom.Node;

/**
 * 点播_Audio Vivid特性类
 */
public class TVKVodAudioVividFeature extends TVKVodPlayerFeatureBase {

    public TVKVodAudioVividFeature(TVKContext context) {
        super(context);
    }

    /**
     * 补充spaudio参数，支持Audio Vivid时置上0x100位
     */
    @Override
    public void buildVodCGIParams(TVKCGIRequestParam cgiRequestParam, ITVKFeatureParamGroup paramsGroup,
                                  Map<String, String> requestParamsMap) {
        final String OPEN_VALUE = "true";

        // isContainAc3 is true only when the global enable_vod_audio_vivid switch is on and the
        // video info's config map holds exactly "true" for enable_vod_audio_vivid_and_aac51. A
        // missing key yields "" and so gives false.
        boolean isContainAc3 = TVKMediaPlayerConfig.PlayerConfig.enable_vod_audio_vivid
                && OPEN_VALUE.equals(cgiRequestParam.getVideoInfo()
                .getConfigMapValue("enable_vod_audio_vivid_and_aac51", ""));

        // Starts from the spaudio value already in the map, with 0 passed as the optInt fallback
        // for when none can be read.
        int spAudio = TVKUtils.optInt(requestParamsMap.get("spaudio"), 0);
        if (TVKCapabilityMgr.getInstance().isSupportAudioEffect(7, isContainAc3)) {
            // OR keeps the existing bits. For example, a prior value of 3 becomes 3 | 0x100 = 259,
            // and running this a second time leaves 259 unchanged.
            spAudio = spAudio | 0x100;
        }
        // The key is written even when the bit is not added, so the parsed value is put back in
        // plain decimal form.
        requestParamsMap.put("spaudio", String.valueOf(spAudio));
    }

    @Override
    public void parseVodCGIResponse(TVKVodVideoInfo videoInfo, Node vinfo) throws Exception {
    }

    /**
     * The current audio track's type takes precedence over the definition's audio codec. With no
     * current track, a definition codec of 9 matches. With a track of type 2, the result is false
     * even if the definition codec is 9. Null video info or a null current definition gives false
     * before either value is read.
     */
    @Override
    public boolean isMatchFeature(TVKNetVideoInfo netVideoInfo) {
        return (netVideoInfo != null && netVideoInfo.getCurDefinition() != null) && (
                (netVideoInfo.getCurAudioTrack() == null ? netVideoInfo.getCurDefinition().getAudioCodec()
                        : netVideoInfo.getCurAudioTrack().getAudioType()) == 9);
    }

    @Override
    public boolean isNeedDisableFeatureForRetry() {
        return false;
    }

    @Override
    public ITVKPlayerFeature.FeatureRetryPriority getRetryPriority() {
        return ITVKPlayerFeature.FeatureRetryPriority.RETRY_NONE;
    }

    @Override
    public ITVKPlayerFeature.FeaturePlayerAndDecoderChoosePriority getPlayerAndDecoderChoosePriority() {
        return ITVKPlayerFeature.FeaturePlayerAndDecoderChoosePriority.PLAYER_AND_DECODER_CHOOSE_AUDIO_VIVID;
    }

    @Override
    public TVKStrategyEnum.PlayerStrategy getPlayerChooseStrategy() {
        return TVKStrategyEnum.PlayerStrategy.PLAYER_STRATEGY_SELF_ONLY;
    }

    @Override
    public TVKStrategyEnum.VideoDecoderStrategy getVideoDecoderChooseStrategy() {
        // 音频特性不需要干预视频解码器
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
}
