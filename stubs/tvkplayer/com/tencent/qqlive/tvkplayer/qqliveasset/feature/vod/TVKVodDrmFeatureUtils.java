// Stand-in for the TVK player SDK (the maker's): the DRM part of the on-demand video-info answer: the
// first "drm" element gives the video's DRM type (0 when absent).
package com.tencent.qqlive.tvkplayer.qqliveasset.feature.vod;

import com.tencent.qqlive.tvkplayer.api.vinfo.TVKVodVideoInfo;
import com.tencent.qqlive.tvkplayer.tools.utils.TVKUtils;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class TVKVodDrmFeatureUtils {
    public static void parseVodCGIResponse(TVKVodVideoInfo videoInfo, Node node) throws Exception {
        if (!(node instanceof Element)) {
            return;
        }
        NodeList drmList = ((Element) node).getElementsByTagName("drm");
        if (drmList.getLength() > 0) {
            videoInfo.setDrmType(TVKUtils.optInt(drmList.item(0).getTextContent(), 0));
        }
    }
}
