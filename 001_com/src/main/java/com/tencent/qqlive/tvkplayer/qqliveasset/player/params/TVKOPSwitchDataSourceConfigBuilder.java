/*
 * Always sends the configured minimum total duration of the remaining packet queue, in
 * milliseconds, for a data source switch. The value is copied from global config, and the context
 * and isOpening are not read.
 */
package com.tencent.qqlive.tvkplayer.qqliveasset.player.params;

import com.tencent.qqlive.tvkplayer.qqliveasset.context.TVKQQLiveAssetPlayerContext;
import com.tencent.qqlive.tvkplayer.tools.config.TVKMediaPlayerConfig;
import com.tencent.thumbplayer.api.optionalparam.TPOptionalParam;

import java.util.ArrayList;
import java.util.List;

/**
 * 切换数据源时剩余包队列最小总时长的配置构造器
 */
public class TVKOPSwitchDataSourceConfigBuilder implements ITVKOptionalParamBuilder {
    @Override
    public List<TPOptionalParam<?>> buildOptionalParamList(TVKQQLiveAssetPlayerContext context,
                                                           boolean isOpening) {
        // The three literals join at compile time into one key string, so the line breaks do not
        // change the key.
        TPOptionalParam<Long> param =
                TPOptionalParam.buildLong
                        ("optional_id_before_long_"
                                        + "min_left_packet_queue_total_duration_"
                                        + "ms_for_switch_data_source",
                        TVKMediaPlayerConfig.PlayerConfig.min_left_packet_queue_total_duration_ms);
        List<TPOptionalParam<?>> list = new ArrayList<>();
        list.add(param);
        return list;
    }
}
