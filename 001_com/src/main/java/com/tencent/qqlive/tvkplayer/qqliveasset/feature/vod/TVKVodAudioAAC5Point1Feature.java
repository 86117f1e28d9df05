/*
 * Decides whether a VOD video plays audio of type 8 and advertises that capability in the CGI
 * request. Before the request, buildVodCGIParams merges bit 0x80 into the spaudio parameter when
 * the capability manager reports support, given a switch that combines the local config and the
 * server config map. Bits already present in spaudio are kept. After the response, isMatchFeature
 * reads the audio type from the current audio track, or from the current definition's codec when
 * no track is chosen, and matches on 8. The feature forces the self player only and is disabled on
 * downgrade retry.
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
 * AAC 5.1 音频特性
 */
public class TVKVodAudioAAC5Point1Feature extends TVKVodPlayerFeatureBase {
    /**
     * 构造函数
     *
     * @param context 播放上下文
     */
    public TVKVodAudioAAC5Point1Feature(TVKContext context) {
        super(context);
    }

    @Override
    public boolean isNeedDisableFeatureForRetry() {
        // 降级重试时一定要disable该特性
        return true;
    }

    @Override
    public boolean isSupportVideoPostProcess() {
        // 支持视频后处理
        return true;
    }

    @Override
    public TVKStrategyEnum.PlayerStrategy getPlayerChooseStrategy() {
        // 点播仅走自研
        return TVKStrategyEnum.PlayerStrategy.PLAYER_STRATEGY_SELF_ONLY;
    }

    @Override
    public TVKStrategyEnum.VideoDecoderStrategy getVideoDecoderChooseStrategy() {
        // 硬解软解选择，根据设备情况而定
        return TVKStrategyEnum.VideoDecoderStrategy.VIDEO_DECODER_STRATEGY_AUTO;
    }

    @Override
    public TVKStrategyEnum.ProxyStrategy getProxyStrategy() {
        return TVKStrategyEnum.ProxyStrategy.PROXY_STRATEGY_AUTO;
    }

    @Override
    public ITVKPlayerFeature.FeatureRetryPriority getRetryPriority() {
        // 特性降级优先级
        return ITVKPlayerFeature.FeatureRetryPriority.RETRY_NONE;
    }

    @Override
    public ITVKPlayerFeature.FeaturePlayerAndDecoderChoosePriority getPlayerAndDecoderChoosePriority() {
        // 特性播放器解码器优选优先级
        return ITVKPlayerFeature.FeaturePlayerAndDecoderChoosePriority.PLAYER_AND_DECODER_CHOOSE_DEFAULT;
    }

    @Override
    public boolean isMatchFeature(TVKNetVideoInfo netVideoInfo) {
        // 根据cgi返回的video info，判断是否匹配特性
        boolean aac51FeatureMatch = false;
        if (netVideoInfo == null) {
            // Null info leaves no audio type to read, so the feature stays unmatched.
            return aac51FeatureMatch;
        }
        // The current definition is required even when an audio track is chosen. A null definition
        // returns false before the track is looked at.
        if (netVideoInfo.getCurDefinition() == null) {
            return aac51FeatureMatch;
        }
        // 如果当前选中track, 使用track中的音频类型，否则使用清晰度的音频编码
        int audioType;
        if (null == netVideoInfo.getCurAudioTrack()) {
            audioType = netVideoInfo.getCurDefinition().getAudioCodec();
        } else {
            // A chosen track takes precedence over the definition. For example, definition codec 8
            // with a track of type 2 gives no match.
            audioType = netVideoInfo.getCurAudioTrack().getAudioType();
        }
        // 音频类型8表示AAC5.1
        aac51FeatureMatch = audioType == 8;
        return aac51FeatureMatch;
    }

    @Override
    public void buildVodCGIParams(
            TVKCGIRequestParam cgiRequestParam, ITVKFeatureParamGroup extraParamGroup,
            Map<String, String> cgiRequestParamMap) {
        // 构建cgi请求参数：端侧开关与播控配置同时打开才启用
        boolean isHigAACEnabled = TVKMediaPlayerConfig.PlayerConfig.enable_vod_aac_5_1
                && "true".equals(cgiRequestParam.getVideoInfo()
                        .getConfigMapValue("enable_vod_audio_vivid_and_aac51", ""));

        // This reads any spaudio value already in the map. An absent or non-numeric value becomes
        // 0 through the fallback argument.
        int spaudioInt = TVKUtils.optInt(cgiRequestParamMap.get("spaudio"), 0);
        // The capability manager receives the combined switch as its second argument, and its
        // return value decides. The config entry must equal exactly "true", so "TRUE" or an empty
        // value counts as off.
        boolean isAAC51CapabilityOpen =
                TVKCapabilityMgr.getInstance().isSupportAudioEffect(8,
                        isHigAACEnabled);
        // AAC5.1能力标识为spaudio的第7位(0x80)，叠加在原有值上，不覆盖
        if (isAAC51CapabilityOpen) {
            // Example: an existing spaudio of 3 becomes 3 | 0x80 = 131. OR-ing again leaves 131
            // unchanged, so a repeated call is harmless.
            spaudioInt = spaudioInt | 0x80;
        }
        // spaudio is always written back, even when unchanged, so after this call the map holds
        // spaudio, as "0" if it was absent and unsupported.
        cgiRequestParamMap.put("spaudio", String.valueOf(spaudioInt));
    }

    @Override
    public void parseVodCGIResponse(TVKVodVideoInfo videoInfo, Node nodeData) throws Exception {
    }

    @Override
    public void processOnCGISuccess(TVKPlayerInputParam playerInputParam,
            TVKPlayerRuntimeParam playerRuntimeParam) {

    }
}
