/*
 * Marks on-demand videos as VR and sets the playback rules for them. The feature matches when the
 * video info holds a positive medialabvr value; it then allows only the self-developed player,
 * chooses the decoder automatically, forbids any proxy, takes no retry priority and turns off
 * video post-processing. When building the CGI request, it ORs a capability bit into the
 * spmedialabvr custom parameter, but only if the global enable_medialab_vr flag is on. When
 * parsing the response, it reads medialabvr from the first vi element under the first vl element
 * into the video info.
 */
package com.tencent.qqlive.tvkplayer.qqliveasset.feature.vod;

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

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * VR 视频特性：视频信息中 medialabvr 大于 0 时匹配，只使用自研播放器且不走代理；
 * 开启 {@link TVKMediaPlayerConfig.PlayerConfig#enable_medialab_vr} 时在 CGI 请求中声明 spmedialabvr 能力。
 */
public class TVKVodMediaLabVRFeature extends TVKVodPlayerFeatureBase {

    ////////////////////////////////////////////////////////////////////////
    ////////////////////////////////////// 常量 //////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////
    private static final int SPMEDIALABVR_NORMAL = 0x01;

    ////////////////////////////////////////////////////////////////////////
    ////////////////////////////////////// 构造方法 //////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////
    public TVKVodMediaLabVRFeature(final TVKContext context) {
        super(context);
    }
    ////////////////////////////////////////////////////////////////////////
    ////////////////////////////////////// 抽象方法实现 //////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////

    @Override
    public ITVKPlayerFeature.FeatureRetryPriority getRetryPriority() {
        return ITVKPlayerFeature.FeatureRetryPriority.RETRY_NONE;
    }

    @Override
    public ITVKPlayerFeature.FeaturePlayerAndDecoderChoosePriority getPlayerAndDecoderChoosePriority() {
        return ITVKPlayerFeature.FeaturePlayerAndDecoderChoosePriority.PLAYER_AND_DECODER_CHOOSE_DEFAULT;
    }

    @Override
    public boolean isMatchFeature(final TVKNetVideoInfo netVideoInfo) {
        // A null info never matches. A zero or negative value means the video is not VR, and so
        // does the 0 stored when the response carries no usable medialabvr.
        if (netVideoInfo == null) {
            return false;
        }
        return netVideoInfo.getMediaLabVR() > 0;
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
        return TVKStrategyEnum.ProxyStrategy.PROXY_STRATEGY_MUST_NONE;
    }

    @Override
    public boolean isNeedDisableFeatureForRetry() {
        // Returning false keeps this feature active across retries, so a VR video keeps its player
        // and proxy limits on every retry.
        return false;
    }

    @Override
    public boolean isSupportVideoPostProcess() {
        return false;
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////////////////////////////////////
    ////////////////////////////////////////  覆盖 CGI 请求 和 响应回调  ////////////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////////////////////////////////////
    /**
     * 开启 enable_medialab_vr 时，在请求参数中合入 spmedialabvr 能力位
     */
    @Override
    public void buildVodCGIParams(final TVKCGIRequestParam requestParam,
                                  final ITVKFeatureParamGroup featureConfigParams,
                                  final Map<String, String> customParams) {
        // The global flag is read each time the request is built. When it is off, customParams is
        // left unchanged and the server is not told about VR support.
        if (TVKMediaPlayerConfig.PlayerConfig.enable_medialab_vr) {
            addSpmedialabvrCapability(customParams, SPMEDIALABVR_NORMAL);
        }
    }

    @Override
    public void processOnCGISuccess(final TVKPlayerInputParam inputParam, final TVKPlayerRuntimeParam vodParam) {
        // do nothing.
    }

    @Override
    public void parseVodCGIResponse(final TVKVodVideoInfo vodVideoInfo, final Node rootNode) throws Exception {
        // The cast assumes the response root is an Element. getElementsByTagName searches all
        // descendants, not just direct children, and only the first vl in document order is used.
        NodeList vlNodeList = ((Element) rootNode).getElementsByTagName("vl");
        // If there is no vl element, the video info is not touched, so its medialabvr keeps
        // whatever value it already had.
        if (vlNodeList != null && vlNodeList.getLength() > 0) {
            parseVinfoViNode(vodVideoInfo, vlNodeList.item(0).getChildNodes());
        }
    }

    // 解析 vl 节点的第一个 vi 子节点中的 medialabvr
    private void parseVinfoViNode(final TVKVodVideoInfo vodVideoInfo, final NodeList vlChildNodeList) {
        if (vlChildNodeList == null) {
            return;
        }

        // Text and whitespace children are skipped. The tag name is compared case-insensitively,
        // so VI or Vi also match.
        for (int i = 0; i < vlChildNodeList.getLength(); ++i) {
            Node node = vlChildNodeList.item(i);
            if ((node.getNodeType() == Node.ELEMENT_NODE) && "vi".equalsIgnoreCase(node.getNodeName())) {
                // The 0 passed to optInt is the fallback when medialabvr cannot be read as a
                // number. The loop stops at the first vi, so later vi siblings are ignored.
                vodVideoInfo.setMediaLabVR(TVKUtils.optInt(getElementsTagNameStringValue(node, "medialabvr"), 0));
                break;
            }
        }
    }


    private void addSpmedialabvrCapability(final Map<String, String> customParams, final int capability) {
        // OR merging keeps bits that other code already put in spmedialabvr. For example, an
        // existing "2" with capability 0x01 becomes "3", and a missing key counts as 0, giving
        // "1". Calling this twice with the same bit gives the same result.
        customParams.put("spmedialabvr", String.valueOf(capability | TVKUtils.optInt(customParams.get("spmedialabvr"), 0)));
    }

}
