/*
 * Sends two long positions from the runtime parameters: the start time in milliseconds, taken from
 * the last playback position, and the global skip-end time in milliseconds. Both are always sent
 * and in this order.
 */
package com.tencent.qqlive.tvkplayer.qqliveasset.player.params;

import com.tencent.qqlive.tvkplayer.qqliveasset.context.TVKPlayerRuntimeParam;
import com.tencent.qqlive.tvkplayer.qqliveasset.context.TVKQQLiveAssetPlayerContext;
import com.tencent.thumbplayer.api.optionalparam.TPOptionalParam;

import java.util.ArrayList;
import java.util.List;

class TVKOPSkipStartEndPositionBuilder implements ITVKOptionalParamBuilder {
    @Override
    public List<TPOptionalParam<?>> buildOptionalParamList(TVKQQLiveAssetPlayerContext context,
        boolean isOpening) {
        // The runtime parameters are not null-checked here, so a context without them throws
        // before any parameter is built.
        TVKPlayerRuntimeParam playerRuntimeParam = context.getRuntimeParam();
        // The resume position is sent as the start time, so playback starts where it last stopped.
        TPOptionalParam<Long> param0 =
                TPOptionalParam.buildLong("optional_id_before_long_start_playing_time_ms",
                        playerRuntimeParam.getLastPositionMs());

        TPOptionalParam<Long> param1 =
                TPOptionalParam.buildLong("optional_id_global_long_skip_end_time_ms",
                        playerRuntimeParam.getSkipEndPositionMs());
        List<TPOptionalParam<?>> list = new ArrayList<>();
        list.add(param0);
        list.add(param1);
        return list;
    }
}
