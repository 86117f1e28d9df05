/*
 * Sends two demuxer fix switches to the player as booleans taken directly from global player
 * config: one for the first segment of live HLS in FFmpeg, one for seeks inside a segment. Both
 * are always present in this order, whatever the context or isCreatingNewPlayer holds.
 */
package com.tencent.qqlive.tvkplayer.qqliveasset.player.params;

import com.tencent.qqlive.tvkplayer.qqliveasset.context.TVKQQLiveAssetPlayerContext;
import com.tencent.qqlive.tvkplayer.tools.config.TVKMediaPlayerConfig;
import com.tencent.thumbplayer.api.optionalparam.TPOptionalParam;

import java.util.ArrayList;
import java.util.List;

/**
 * 解封装扩展配置
 */
class TVKOPDemuxerConfigBuilder implements ITVKOptionalParamBuilder {
    @Override
    public List<TPOptionalParam<?>> buildOptionalParamList(TVKQQLiveAssetPlayerContext context, boolean isCreatingNewPlayer) {
        List<TPOptionalParam<?>> opParamList = new ArrayList<>();
        opParamList.add(TPOptionalParam.buildBoolean(
                "optional_id_before_bool_enable_ffmpeg_live_hls_first_segment_discontinuity_fix",
                TVKMediaPlayerConfig.PlayerConfig.enable_ffmpeg_live_hls_first_segment_discontinuity_fix));
        opParamList.add(TPOptionalParam.buildBoolean(
                "optional_id_before_bool_enable_segment_internal_seek_fix",
                TVKMediaPlayerConfig.PlayerConfig.enable_segment_internal_fix));
        return opParamList;
    }
}
