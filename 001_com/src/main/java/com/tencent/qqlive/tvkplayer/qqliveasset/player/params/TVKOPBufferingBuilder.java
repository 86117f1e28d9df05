/*
 * Forwards one boolean from global player config telling the player whether playback may start
 * once buffering ends during a seek; the context and isCreatingNewPlayer are ignored and the list
 * always holds one entry.
 */
package com.tencent.qqlive.tvkplayer.qqliveasset.player.params;

import com.tencent.qqlive.tvkplayer.qqliveasset.context.TVKQQLiveAssetPlayerContext;
import com.tencent.qqlive.tvkplayer.tools.config.TVKMediaPlayerConfig;
import com.tencent.thumbplayer.api.optionalparam.TPOptionalParam;

import java.util.ArrayList;
import java.util.List;

/**
 * 缓冲相关功能的配置
 */
public class TVKOPBufferingBuilder implements ITVKOptionalParamBuilder {
    @Override
    public List<TPOptionalParam<?>> buildOptionalParamList(TVKQQLiveAssetPlayerContext context, boolean isCreatingNewPlayer) {
        List<TPOptionalParam<?>> opParamList = new ArrayList<>();

        opParamList.add(TPOptionalParam.buildBoolean("optional_id_before_bool_allow_start_after_buffering_end_when_seeking",
                TVKMediaPlayerConfig.PlayerConfig.allow_start_after_buffering_end_when_seeking));

        return opParamList;
    }
}
