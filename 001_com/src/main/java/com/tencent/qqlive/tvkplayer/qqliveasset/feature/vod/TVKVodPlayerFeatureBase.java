package com.tencent.qqlive.tvkplayer.qqliveasset.feature.vod;

import com.tencent.qqlive.tvkplayer.context.TVKContext;
import com.tencent.qqlive.tvkplayer.qqliveasset.feature.api.ITVKVodPlayerFeature;
import com.tencent.qqlive.tvkplayer.tools.log.TVKLogger;
import com.tencent.qqlive.tvkplayer.tools.utils.TVKUtils;

import java.util.Map;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * 点播特性基类: the runtime switch, the logger, and the helpers the features share to add their
 * capability bits to the CGI request and to read the CGI response.
 */
public abstract class TVKVodPlayerFeatureBase implements ITVKVodPlayerFeature {
    protected final TVKLogger mLogger;
    /** Runtime switch; a feature turned off for a retry stops asking for its capability. */
    protected boolean mEnable = true;

    public TVKVodPlayerFeatureBase(TVKContext context) {
        mLogger = new TVKLogger(context, getClass().getSimpleName());
    }

    public void setEnable(boolean enable) {
        mEnable = enable;
    }

    /** ORs the bit into the "spvideo" request value, keeping the bits set before. */
    protected void addSpvideoCapability(Map<String, String> params, int capability) {
        params.put("spvideo", String.valueOf(TVKUtils.optInt(params.get("spvideo"), 0) | capability));
    }

    /** Text of the first element with that tag under the node, or "" when there is none. */
    protected String getElementsTagNameStringValue(Node node, String tagName) {
        if (!(node instanceof Element)) {
            return "";
        }
        NodeList list = ((Element) node).getElementsByTagName(tagName);
        if (list.getLength() == 0 || list.item(0).getTextContent() == null) {
            return "";
        }
        return list.item(0).getTextContent();
    }
}
