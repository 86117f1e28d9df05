/*
 * Passes one boolean optional parameter to the player, the audio-renderer channel-layout
 * conversion switch from global player config; neither the context nor isCreatingNewPlayer affects
 * it, so the list always has one entry.
 */
package com.tencent.qqlive.tvkplayer.qqliveasset.player.params;

import com.tencent.qqlive.tvkplayer.qqliveasset.context.TVKQQLiveAssetPlayerContext;
import com.tencent.qqlive.tvkplayer.tools.config.TVKMediaPlayerConfig;
import com.tencent.thumbplayer.api.optionalparam.TPOptionalParam;

import java.util.ArrayList;
import java.util.List;

/**
 * 音频渲染通道转换
 */
public class TVKOPAudioRendererChannelLayoutConversionBuilder implements ITVKOptionalParamBuilder {
    @Override
    public List<TPOptionalParam<?>> buildOptionalParamList(TVKQQLiveAssetPlayerContext context, boolean isCreatingNewPlayer) {
        List<TPOptionalParam<?>> opParamList = new ArrayList<>();

        // The static config field is read on every call, so a changed value reaches the next list
        // that is built.
        opParamList.add(TPOptionalParam.buildBoolean("optional_id_before_bool_enable_audio_renderer_channel_layout_conversion",
                TVKMediaPlayerConfig.PlayerConfig.enable_audio_renderer_channel_layout_conversion));

        return opParamList;
    }
}
