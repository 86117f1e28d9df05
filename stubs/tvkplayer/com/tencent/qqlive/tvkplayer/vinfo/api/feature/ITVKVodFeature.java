// Stand-in for the TVK player SDK (the maker's): a feature's part in the on-demand video-info request.
package com.tencent.qqlive.tvkplayer.vinfo.api.feature;

import com.tencent.qqlive.tvkplayer.api.vinfo.TVKVodVideoInfo;
import com.tencent.qqlive.tvkplayer.vinfo.api.TVKCGIRequestParam;

import java.util.Map;

import org.w3c.dom.Node;

public interface ITVKVodFeature extends ITVKFeatureBase {
    void buildVodCGIParams(TVKCGIRequestParam requestParam, ITVKFeatureParamGroup paramGroup, Map<String, String> params);

    void parseVodCGIResponse(TVKVodVideoInfo videoInfo, Node node) throws Exception;
}
