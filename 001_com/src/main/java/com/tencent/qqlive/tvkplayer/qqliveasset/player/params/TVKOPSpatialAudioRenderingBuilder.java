/*
 * Turns on spatial audio rendering in the player through a global flag, only when the all-time
 * spatial audio setting is on.
 */
package com.tencent.qqlive.tvkplayer.qqliveasset.player.params;

import com.tencent.qqlive.tvkplayer.qqliveasset.context.TVKQQLiveAssetPlayerContext;
import com.tencent.qqlive.tvkplayer.tools.config.TVKMediaPlayerConfig;
import com.tencent.thumbplayer.api.optionalparam.TPOptionalParam;

import java.util.ArrayList;
import java.util.List;

/**
 * 是否启用空间音频渲染配置
 *
 */
class TVKOPSpatialAudioRenderingBuilder implements ITVKOptionalParamBuilder {
    @Override
    public List<TPOptionalParam<?>> buildOptionalParamList(TVKQQLiveAssetPlayerContext context,
        boolean isOpening) {
        List<TPOptionalParam<?>> list = new ArrayList<>();
        // With the setting off, nothing is sent, not even false.
        if (TVKMediaPlayerConfig.PlayerConfig.enable_spatial_audio_rendering_all_time) {
            list.add(
                TPOptionalParam.buildBoolean("optional_id_global_bool_enable_audio_spatial_rendering",
                    true));
        }
        return list;
    }
}
