/*
 * Carries HEVC support for DLNA playback through the VOD CGI round trip. While the request is
 * built, the device HEVC level is read from the video info's config map. TVKCapabilityMgr converts
 * it to a CGI level, which is sent as "dlnahevclv". When the response is parsed, the first "vl"
 * element's first "vi" child sets the info's HEVC flag, and isMatchFeature matches on an info's
 * isHevc flag. Player, decoder and proxy strategies are all AUTO, post-processing stays on, and
 * retry does not disable the feature.
 */
package com.tencent.qqlive.tvkplayer.qqliveasset.feature.vod;

import com.tencent.qqlive.tvkplayer.api.TVKPlayerVideoInfo;
import com.tencent.qqlive.tvkplayer.api.vinfo.TVKNetVideoInfo;
import com.tencent.qqlive.tvkplayer.api.vinfo.TVKVodVideoInfo;
import com.tencent.qqlive.tvkplayer.capability.TVKCapabilityMgr;
import com.tencent.qqlive.tvkplayer.context.TVKContext;
import com.tencent.qqlive.tvkplayer.qqliveasset.context.TVKPlayerInputParam;
import com.tencent.qqlive.tvkplayer.qqliveasset.context.TVKPlayerRuntimeParam;
import com.tencent.qqlive.tvkplayer.qqliveasset.feature.api.ITVKPlayerFeature;
import com.tencent.qqlive.tvkplayer.qqliveasset.strategy.TVKStrategyEnum;
import com.tencent.qqlive.tvkplayer.tools.utils.TVKUtils;
import com.tencent.qqlive.tvkplayer.vinfo.api.TVKCGIRequestParam;
import com.tencent.qqlive.tvkplayer.vinfo.api.feature.ITVKFeatureParamGroup;

import java.util.Map;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * 驱动类能力：DLNA HEVC点播播放
 *
 */

public class TVKVodDlnaHevcFeature extends TVKVodPlayerFeatureBase {

    public TVKVodDlnaHevcFeature(TVKContext context) {
        super(context);
    }

    @Override
    public void buildVodCGIParams(TVKCGIRequestParam cgiParameters, ITVKFeatureParamGroup paramGroup, Map<String, String> cgiParamsMap) {
        // The level falls back to 0 when the feature is disabled or the video info is null.
        int dlnaHevcLevel = getHevcLevel(cgiParameters.getVideoInfo());
        mLogger.info("CGI: vod DLNA HEVC level:" + dlnaHevcLevel + ", runtimeEnable:" + mEnable);
        // The key is written on every request, even when the level is 0.
        cgiParamsMap.put("dlnahevclv", String.valueOf(dlnaHevcLevel));
    }

    @Override
    public void parseVodCGIResponse(TVKVodVideoInfo vodVideoInfo, Node node) throws Exception {
        // Assumes the node is an Element; another node type throws ClassCastException from this
        // method.
        NodeList nodeDataList = ((Element)node).getElementsByTagName("vl");
        // Only the first "vl" is read, and with none the HEVC flag is left as it was.
        if (null != nodeDataList && nodeDataList.getLength() > 0) {
            parseVinfoViNode(vodVideoInfo, nodeDataList.item(0).getChildNodes());
        }
    }

    @Override
    public boolean isMatchFeature(TVKNetVideoInfo netVideoInfo) {
        if (null == netVideoInfo) {
            return false;
        }
        return netVideoInfo.isHevc();
    }

    @Override
    public boolean isNeedDisableFeatureForRetry() {
        // Returning false keeps this feature active across retries.
        return false;
    }

    @Override
    public ITVKPlayerFeature.FeatureRetryPriority getRetryPriority() {
        return ITVKPlayerFeature.FeatureRetryPriority.RETRY_HEVC;
    }

    @Override
    public ITVKPlayerFeature.FeaturePlayerAndDecoderChoosePriority getPlayerAndDecoderChoosePriority() {
        return ITVKPlayerFeature.FeaturePlayerAndDecoderChoosePriority.PLAYER_AND_DECODER_CHOOSE_DEFAULT;
    }


    // 该特性后处理开关，默认开
    @Override
    public boolean isSupportVideoPostProcess() {
        return true;
    }

    @Override
    public void processOnCGISuccess(TVKPlayerInputParam playerInputParam, TVKPlayerRuntimeParam playerRuntimeParam) {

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

    private void parseVinfoViNode(TVKVodVideoInfo videoInfo, NodeList nodeDataList) {
        if (null == nodeDataList) {
            return;
        }

        for (int i = 0; i < nodeDataList.getLength(); ++i) {
            Node nodeData = nodeDataList.item(i);
            // Skips text and other non-element children such as whitespace between tags.
            if (nodeData.getNodeType() != Node.ELEMENT_NODE) {
                continue;
            }

            // Tag names match case-insensitively, and the loop stops at the first "vi", so later
            // ones are ignored. Any nonzero "hevc" value marks the video HEVC, while the default 0
            // passed to optInt reads as not HEVC.
            if ("vi".equalsIgnoreCase(nodeData.getNodeName())) {
                boolean isHevc = TVKUtils.optInt(getElementsTagNameStringValue(nodeData, "hevc"), 0) != 0;
                videoInfo.setIsHevc(isHevc);
                break;
            }
        }
    }

    private int getHevcLevel(TVKPlayerVideoInfo videoInfo) {
        // mEnable is the inherited runtime switch, the same value logged in buildVodCGIParams.
        if (!mEnable) {
            return 0;
        }
        if (null == videoInfo) {
            return 0;
        }
        // A missing config key defaults to "0". A non-numeric value makes Integer.parseInt throw
        // NumberFormatException, which is not caught here or in buildVodCGIParams.
        return TVKCapabilityMgr.getInstance().convertPlayerLevelToCgiLevelForHevc(Integer.parseInt(
                videoInfo.getConfigMapValue("dlna_device_hevc_level", "0")));
    }

}
