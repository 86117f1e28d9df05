/*
 * Adds the audio effect version to the on-demand CGI request and reads the list of audio effects
 * back from the CGI response. buildVodCGIParams writes the configured version under
 * "spaudioeffectver", except for online simulated live assets. parseVodCGIResponse finds the first
 * "afl" child of the vinfo node and turns each "afi" element under it into a TVKAudioEffectModel,
 * which it adds to the video info. isMatchFeature reports the feature as active only for on-demand
 * video info whose audio effect list is non-empty. The other overrides return fixed values: no
 * retry priority, default player and decoder priority, automatic strategies and video
 * post-processing allowed.
 */
package com.tencent.qqlive.tvkplayer.qqliveasset.feature.vod;

import com.tencent.qqlive.tvkplayer.api.asset.TVKOnlineSimulatedLiveAsset;
import com.tencent.qqlive.tvkplayer.api.vinfo.TVKNetVideoInfo;
import com.tencent.qqlive.tvkplayer.api.vinfo.TVKVodVideoInfo;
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
import org.w3c.dom.NodeList;

/**
 * 点播_音效特性类
 *
 */
public class TVKVodAudioEffectFeature extends TVKVodPlayerFeatureBase {

    public TVKVodAudioEffectFeature(TVKContext context) {
        super(context);
    }

    /**
     * 上报音效版本，用于放到CGI中
     */
    @Override
    public void buildVodCGIParams(TVKCGIRequestParam cgiRequestParam, ITVKFeatureParamGroup paramsGroup,
                                  Map<String, String> requestParamsMap) {
        // 模拟直播不上报音效版本给CGI
        if (cgiRequestParam.getVideoInfo().getAsset() instanceof TVKOnlineSimulatedLiveAsset) {
            // Returning here leaves requestParamsMap untouched, so the request carries no
            // spaudioeffectver key at all, not a zero or empty value.
            return;
        }
        // The version is read from the global player config on each call, so a config change takes
        // effect on the next request that is built.
        requestParamsMap.put("spaudioeffectver", String.valueOf(
                TVKMediaPlayerConfig.PlayerConfig.zhencai_audio_effect_ver));
    }

    @Override
    public void parseVodCGIResponse(TVKVodVideoInfo videoInfo, Node vinfo) throws Exception {
        // 只解析第一个 afl 节点下的 afi 音效列表
        NodeList vuList = vinfo.getChildNodes();
        // Only direct children of vinfo are scanned, so an afl element nested deeper is never
        // found. The name match ignores case, so "AFL" also counts.
        for (int i = 0; i < vuList.getLength(); i++) {
            Node vuItem = vuList.item(i);
            if ((vuItem.getNodeType() != Node.ELEMENT_NODE) || !"afl".equalsIgnoreCase(vuItem.getNodeName())) {
                continue;
            }
            NodeList aInfoList = vuItem.getChildNodes();
            parseVinfoAflNode(videoInfo, aInfoList);
            // The loop stops after the first afl element, so later afl siblings are ignored even
            // when the first one holds no afi entries.
            break;
        }
    }

    /**
     * Adds one model per afi element child, in document order. Text nodes and other tags are
     * skipped, and repeated afi entries are each added, with no de-duplication here.
     */
    private void parseVinfoAflNode(TVKVodVideoInfo videoInfo, NodeList aInfoList) {
        // This guards against a null child list; an empty list simply adds nothing.
        if (aInfoList == null) {
            return;
        }

        for (int i = 0; i < aInfoList.getLength(); i++) {
            Node aInfo = aInfoList.item(i);
            if (aInfo.getNodeType() != Node.ELEMENT_NODE) {
                continue;
            }
            if (!aInfo.getNodeName().equalsIgnoreCase("afi")) {
                continue;
            }
            TVKVodVideoInfo.TVKAudioEffectModel audioEffectModel = new TVKVodVideoInfo.TVKAudioEffectModel();
            audioEffectModel.setEffectName(getElementsTagNameStringValue(aInfo, "name"));
            audioEffectModel.setEffectShowName(getElementsTagNameStringValue(aInfo, "cname"));
            audioEffectModel.setEffectFilterParam(getElementsTagNameStringValue(aInfo, "audiofilterparam"));
            // The lmt text is parsed by optInt with 0 as the fallback argument, so the vip limit
            // is always set from an int.
            audioEffectModel.setVipLimit(TVKUtils.optInt(getElementsTagNameStringValue(aInfo, "lmt"), 0));

            videoInfo.addAudioEffectInfo(audioEffectModel);
        }
    }

    @Override
    public boolean isMatchFeature(TVKNetVideoInfo netVideoInfo) {
        // Video info that is not a TVKVodVideoInfo never matches, whatever it holds.
        if (netVideoInfo instanceof TVKVodVideoInfo) {
            TVKVodVideoInfo videoInfo = (TVKVodVideoInfo) netVideoInfo;
            // A null list and an empty list both give false, so at least one effect entry is
            // needed to match.
            if (videoInfo.getAudioEffectList() != null && !videoInfo.getAudioEffectList().isEmpty()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 获取是否需要关闭此特性，返回true表示需要关闭，返回false表示不需要关闭。
     */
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

    /**
     * Nothing is done on CGI success; all of this feature's response handling happens in
     * parseVodCGIResponse.
     */
    @Override
    public void processOnCGISuccess(TVKPlayerInputParam playerInputParam, TVKPlayerRuntimeParam runtimeParam) {
    }

}
