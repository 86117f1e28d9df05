/*
 * Supplies the player with one integer optional parameter, the audio AV-sync strategy read from
 * global player config; neither the context nor isCreatingNewPlayer is consulted, so every call
 * yields the same one-element list.
 */
package com.tencent.qqlive.tvkplayer.qqliveasset.player.params;

import com.tencent.qqlive.tvkplayer.qqliveasset.context.TVKQQLiveAssetPlayerContext;
import com.tencent.qqlive.tvkplayer.tools.config.TVKMediaPlayerConfig;
import com.tencent.thumbplayer.api.optionalparam.TPOptionalParam;

import java.util.ArrayList;
import java.util.List;

/**
 * 音视频同步策略
 */
class TVKOPAudioAVSyncStrategyBuilder implements ITVKOptionalParamBuilder {
    @Override
    public List<TPOptionalParam<?>> buildOptionalParamList(TVKQQLiveAssetPlayerContext context, boolean isCreatingNewPlayer) {
        List<TPOptionalParam<?>> opParamList = new ArrayList<>();
        opParamList.add(TPOptionalParam.buildInt("optional_id_before_int_audio_avsync_strategy",
                TVKMediaPlayerConfig.PlayerConfig.audio_avsync_strategy));
        return opParamList;
    }
}
