/*
 * Splits a comma-separated live config string into HLS tags and hands them to the player as one
 * string-queue parameter, registering those tags for callbacks.
 */
package com.tencent.qqlive.tvkplayer.qqliveasset.player.params;

import com.tencent.qqlive.tvkplayer.qqliveasset.context.TVKQQLiveAssetPlayerContext;
import com.tencent.qqlive.tvkplayer.tools.config.TVKMediaPlayerConfig;
import com.tencent.qqlive.tvkplayer.tools.utils.TVKUtils;
import com.tencent.thumbplayer.api.optionalparam.TPOptionalParam;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class TVKOPHlsTagCallbackBuilder implements ITVKOptionalParamBuilder {
    @Override
    public List<TPOptionalParam<?>> buildOptionalParamList(TVKQQLiveAssetPlayerContext context,
                                                           boolean isUseProxyTrackInfo) {
        final String[] hlsTags = TVKUtils.splitStringToArray(
                TVKMediaPlayerConfig.PlayerConfig.live_hls_tag_array_list, ",");
        // When the split yields no tags, the immutable Collections.emptyList is returned, so
        // callers must not add to it. Otherwise a new mutable one-element list carries the queue.
        if (hlsTags.length > 0) {
            TPOptionalParam<String[]> registerHlsTag = TPOptionalParam.buildQueueString(
                    "optional_id_before_queue_string_hls_tag_callback", hlsTags);
            List<TPOptionalParam<?>> optionalParams = new ArrayList<>();
            optionalParams.add(registerHlsTag);
            return optionalParams;
        }

        return Collections.emptyList();
    }
}
