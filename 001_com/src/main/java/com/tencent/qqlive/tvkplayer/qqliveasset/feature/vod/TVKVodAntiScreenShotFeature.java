/*
 * Detects VOD videos whose sshot value is 1 or 2. Player, decoder and proxy choice stay automatic,
 * the feature is never disabled on a downgrade retry, and it has no retry priority. No request
 * parameters are added. parseVodCGIResponse walks the CGI XML from the first vl element to its
 * first vi child and stores sshot and mshot on the VOD video info. isMatchFeature later reads
 * sshot back from the video info to decide the match.
 */
package com.tencent.qqlive.tvkplayer.qqliveasset.feature.vod;

import com.tencent.qqlive.tvkplayer.api.vinfo.TVKNetVideoInfo;
import com.tencent.qqlive.tvkplayer.api.vinfo.TVKVodVideoInfo;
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
 * 防截屏特性
 */
public class TVKVodAntiScreenShotFeature extends TVKVodPlayerFeatureBase
{
    /**
     * 构造函数
     *
     * @param context 播放上下文
     */
    public TVKVodAntiScreenShotFeature(TVKContext context) {
        super(context);
    }
    
    @Override
    public boolean isNeedDisableFeatureForRetry() {
        return false;
    }
    
    @Override
    public boolean isSupportVideoPostProcess() {
        return true;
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
    public ITVKPlayerFeature.FeatureRetryPriority getRetryPriority() {
        return ITVKPlayerFeature.FeatureRetryPriority.RETRY_NONE;
    }
    
    @Override
    public ITVKPlayerFeature.FeaturePlayerAndDecoderChoosePriority getPlayerAndDecoderChoosePriority() {
        return ITVKPlayerFeature.FeaturePlayerAndDecoderChoosePriority.PLAYER_AND_DECODER_CHOOSE_DEFAULT;
    }
    
    @Override
    public boolean isMatchFeature(TVKNetVideoInfo netVideoInfo) {
        // Any value other than 1 or 2 leaves the feature off, including the 0 written when the
        // response has no usable sshot. Null info also returns false.
        return netVideoInfo !=null && (netVideoInfo.getSshot() == 1 || netVideoInfo.getSshot() == 2);
    }
    
    @Override
    public void buildVodCGIParams(
            TVKCGIRequestParam cgiRequestParam, ITVKFeatureParamGroup extraParamGroup,
            Map<String, String> cgiRequestParamMap) {

    }
    
    @Override
    public void parseVodCGIResponse(TVKVodVideoInfo videoInfo, Node nodeData) throws Exception {
        // The cast assumes nodeData is an Element. Any other Node type throws ClassCastException
        // out of this method.
        Element node = (Element) nodeData;
        NodeList vlNodeList = node.getElementsByTagName("vl");
        // Only the first vl element is used. With no vl element, sshot and mshot keep their
        // previous values.
        if (vlNodeList != null && vlNodeList.getLength() > 0)
        {
            // This passes the children of vl, not a vi node. parseVinfoViNode filters those
            // children down to vi.
            NodeList vlNodeChildList = vlNodeList.item(0).getChildNodes();
            parseVinfoViNode(videoInfo, vlNodeChildList);
        }
    }
    
    @Override
    public void processOnCGISuccess(TVKPlayerInputParam playerInputParam, TVKPlayerRuntimeParam playerRuntimeParam) {
        
    }

    // Private methods
    /**
     * 解析Vinfo.Vl.Vi节点
     *
     * @param vodVideoInfo VOD视频信息对象
     * @param viNode       vl节点的子节点列表
     */
    private void parseVinfoViNode(TVKVodVideoInfo vodVideoInfo, NodeList viNode) {
        // A null child list leaves the video info unchanged.
        if (viNode == null) {
            return;
        }
        int listLen = viNode.getLength();
        Node node;
        for (int i = 0; i < listLen; i++) {
            node = viNode.item(i);
            // Text, comment and other non-element nodes are skipped, as is any element not named
            // vi. The name comparison ignores case, so VI also matches.
            if (node.getNodeType() != Node.ELEMENT_NODE
                    || !"vi".equalsIgnoreCase(node.getNodeName())) {
                continue;
            }
            
            // 0 is the fallback argument for absent or non-numeric sshot text, and isMatchFeature
            // treats 0 as no match.
            vodVideoInfo.setSshot(TVKUtils.optInt(getElementsTagNameStringValue(node, "sshot"),
                    0));
            
            // mshot is parsed the same way, with the same fallback of 0.
            vodVideoInfo.setMshot(TVKUtils.optInt(getElementsTagNameStringValue(node, "mshot"),
                    0));
            // The loop stops after the first vi, so later vi siblings never override it. Example:
            // children [text, vi(sshot=2), vi(sshot=0)] leave sshot at 2.
            break;
        }
    }
}
