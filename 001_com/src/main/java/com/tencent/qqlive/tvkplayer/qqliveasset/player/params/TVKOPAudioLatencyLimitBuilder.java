/*
 * Sends two audio latency ceilings in milliseconds to the player, one for non-Bluetooth output and
 * one for Bluetooth, both read from global player config. Only the non-Bluetooth value depends on
 * the device: a separate config field replaces it when the manufacturer string is HUAWEI.
 */
package com.tencent.qqlive.tvkplayer.qqliveasset.player.params;

import com.tencent.qqlive.tvkplayer.qqliveasset.context.TVKQQLiveAssetPlayerContext;
import com.tencent.qqlive.tvkplayer.tools.config.TVKMediaPlayerConfig;
import com.tencent.qqlive.tvkplayer.tools.utils.TVKVcSystemInfo;
import com.tencent.thumbplayer.api.optionalparam.TPOptionalParam;

import java.util.ArrayList;
import java.util.List;

/**
 * 音频渲染延时限制配置
 */
class TVKOPAudioLatencyLimitBuilder implements ITVKOptionalParamBuilder {
    @Override
    public List<TPOptionalParam<?>> buildOptionalParamList(TVKQQLiveAssetPlayerContext context, boolean isCreatingNewPlayer) {
        List<TPOptionalParam<?>> opParamList = new ArrayList<>();
        long stdMaxNonBTLatencyMs = TVKMediaPlayerConfig.PlayerConfig.non_bluetooth_latency_threshold_ms;
        // This is an exact, case-sensitive match. Because equals is called on the literal, a null
        // manufacturer does not throw and falls back to the standard threshold.
        long maxNonBTLatencyMs = "HUAWEI".equals(TVKVcSystemInfo.getManufacturer()) ?
                TVKMediaPlayerConfig.PlayerConfig.non_bluetooth_latency_threshold_ms_for_huawei : stdMaxNonBTLatencyMs;
        long maxBTLatencyMs = TVKMediaPlayerConfig.PlayerConfig.bluetooth_latency_threshold_ms;
        opParamList.add(TPOptionalParam.buildLong("optional_id_before_long_audio_non_bluetooth_max_limit_latency_ms",
                maxNonBTLatencyMs));
        opParamList.add(TPOptionalParam.buildLong("optional_id_before_long_audio_bluetooth_max_limit_latency_ms",
                maxBTLatencyMs));
        return opParamList;
    }
}
