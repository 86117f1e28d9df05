// Stand-in for the TVK player SDK (the maker's): a feature's part in the live video-info request.
package com.tencent.qqlive.tvkplayer.vinfo.api.feature;

import com.tencent.qqlive.tvkplayer.api.vinfo.TVKLiveVideoInfo;
import com.tencent.qqlive.tvkplayer.vinfo.api.TVKCGIRequestParam;

import java.util.Map;

import org.json.JSONObject;

public interface ITVKLiveFeature extends ITVKFeatureBase {
    void buildLiveCGIParams(TVKCGIRequestParam requestParam, ITVKFeatureParamGroup paramGroup, Map<String, String> params);

    void parseLiveCGIResponse(TVKLiveVideoInfo videoInfo, JSONObject response) throws Exception;
}
