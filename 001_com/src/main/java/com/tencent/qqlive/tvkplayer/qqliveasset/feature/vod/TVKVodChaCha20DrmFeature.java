/*
 * Negotiates ChaCha20 DRM with the on-demand CGI and reads back the sse value from the response.
 * When the capability manager reports DRM type 3 support under the current proxy setting,
 * buildVodCGIParams ORs bit 0x08 into the existing "drm" request value and adds "ssv" from the
 * data transport's native info. parseVodCGIResponse stores the sse text of the first vi element
 * under the first vl element. A match on DRM type 3 forces the must-use-proxy strategy and the
 * ChaCha20 retry priority, and the feature asks to be disabled on retry.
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
import com.tencent.thumbplayer.core.datatransport.api.TPDataTransportMgr;

import java.util.Map;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class TVKVodChaCha20DrmFeature extends TVKVodPlayerFeatureBase {

    public TVKVodChaCha20DrmFeature(TVKContext context) {
        super(context);
    }

    @Override
    public void buildVodCGIParams(TVKCGIRequestParam cgiRequestParam, ITVKFeatureParamGroup paramsGroup,
                                  Map<String, String> requestParamsMap) {
        // The proxy switch is passed into the capability check, so the same device can report
        // support or not depending on whether the player may use the proxy.
        boolean thumbPlayerCanUseProxy = TVKMediaPlayerConfig.PlayerConfig.qqlive_asset_player_use_proxy;
        boolean drmCap = TVKCapabilityMgr.getInstance().isSupportDrm(3, thumbPlayerCanUseProxy);
        mLogger.info("CGI: drm capability : chacha20 drmCap : " + (drmCap ? 0x08 : 0) + ", runtimeEnable:" + mEnable);
        // Without the capability, neither drm nor ssv is touched, so any drm value set earlier
        // stays as it was.
        if (drmCap) {
            String drm = requestParamsMap.get("drm");
            int iReqDrm = TVKUtils.optInt(drm, 0);
            // OR keeps bits set by other DRM features. For example, an existing "1" becomes 1 |
            // 0x08 = 9, and a second pass leaves 9 unchanged.
            iReqDrm = iReqDrm | 0x08;
            requestParamsMap.put("drm", "" + iReqDrm);
            String ssv = TPDataTransportMgr.getGlobalAccessibleNativeInfo(9);
            requestParamsMap.put("ssv", ssv);
        }
    }

    @Override
    public void parseVodCGIResponse(TVKVodVideoInfo videoInfo, Node vinfo) throws Exception {
        // 取 vl 下第一个 vi 节点的 sse
        Element e = (Element) vinfo;
        // The cast requires vinfo to be an Element. getElementsByTagName searches all descendants,
        // not only direct children, and matches the name exactly, unlike the case-insensitive vi
        // check below.
        NodeList vlNodeList = e.getElementsByTagName("vl");
        if (vlNodeList == null || vlNodeList.getLength() <= 0) {
            return;
        }

        // Only the first vl in document order is read; any later vl elements are ignored.
        Node vl = vlNodeList.item(0);
        NodeList vlChList = vl.getChildNodes();
        if (vlChList == null) {
            return;
        }
        for (int i = 0; i < vlChList.getLength(); i++) {
            Node vi = vlChList.item(i);
            // Only direct children of vl that are elements named vi, in any case, are considered.
            if ((vi.getNodeType() != Node.ELEMENT_NODE) || !"vi".equalsIgnoreCase(vi.getNodeName())) {
                continue;
            }
            videoInfo.setSse(getElementsTagNameStringValue(vi, "sse"));
            // The loop stops at the first vi, so sse comes from that entry alone. If vl has no vi
            // child, setSse is never called.
            break;
        }
    }

    @Override
    public boolean isMatchFeature(TVKNetVideoInfo netVideoInfo) {
        // Null video info never matches; otherwise the match is left to isMatchDrmType with type
        // 3.
        if (netVideoInfo == null) {
            return false;
        }
        return netVideoInfo.isMatchDrmType(3);
    }

    @Override
    public boolean isNeedDisableFeatureForRetry() {
        return true;
    }

    @Override
    public ITVKPlayerFeature.FeatureRetryPriority getRetryPriority() {
        return ITVKPlayerFeature.FeatureRetryPriority.RETRY_CHACHA20_DRM;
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
        // ChaCha20 加密视频必须走代理
        return TVKStrategyEnum.ProxyStrategy.PROXY_STRATEGY_MUST;
    }

    /**
     * Returns true, so video post-processing stays allowed for DRM-protected playback.
     */
    @Override
    public boolean isSupportVideoPostProcess() {
        return true;
    }

    @Override
    public void processOnCGISuccess(TVKPlayerInputParam playerInputParam, TVKPlayerRuntimeParam runtimeParam) {
    }
}
