/*
 * Asks the player to reset its decoder when stream parameters change, sending the flag only when
 * the global reset-on-definition-switch setting is on.
 */
package com.tencent.qqlive.tvkplayer.qqliveasset.player.params;

import com.tencent.qqlive.tvkplayer.qqliveasset.context.TVKQQLiveAssetPlayerContext;
import com.tencent.qqlive.tvkplayer.tools.config.TVKMediaPlayerConfig;
import com.tencent.thumbplayer.api.optionalparam.TPOptionalParam;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 切换视频规格时是否重置解码器的构造器
 *
 */
class TVKOPResetDecoderBuilder implements ITVKOptionalParamBuilder {
    @Override
    public List<TPOptionalParam<?>> buildOptionalParamList(TVKQQLiveAssetPlayerContext context,
        boolean isOpening) {
        // With the setting off this returns an immutable empty list, so no false value is sent and
        // callers must not add to the result.
        if (!TVKMediaPlayerConfig.PlayerConfig.reset_decoder_on_def_switch) {
            return Collections.emptyList();
        }
        TPOptionalParam<Boolean> param =
            TPOptionalParam.buildBoolean("optional_id_before_bool_reset_decoder_on_parameter_change",
                true);
        List<TPOptionalParam<?>> list = new ArrayList<>();
        list.add(param);
        return list;
    }
}
