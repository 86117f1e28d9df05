/*
 * Adds a global flag asking the player to release its MediaCodec when a surface is set, but only
 * while the matching global switch is on.
 */
package com.tencent.qqlive.tvkplayer.qqliveasset.player.params;

import com.tencent.qqlive.tvkplayer.qqliveasset.context.TVKQQLiveAssetPlayerContext;
import com.tencent.qqlive.tvkplayer.tools.config.TVKMediaPlayerConfig;
import com.tencent.thumbplayer.api.optionalparam.TPOptionalParam;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置 Surface 之后是否重置底层 MediaCodec 的构造器
 */
public class TVKOPReleaseMediaCodecBuilder implements ITVKOptionalParamBuilder {
    @Override
    public List<TPOptionalParam<?>> buildOptionalParamList(TVKQQLiveAssetPlayerContext context,
        boolean isOpening) {
        List<TPOptionalParam<?>> list = new ArrayList<>();
        // With the switch off, the list stays empty, so no value for this key is sent at all
        // rather than an explicit false.
        if (TVKMediaPlayerConfig.PlayerConfig.enable_release_media_codec_with_setsurface) {
            TPOptionalParam<Boolean> param =
                TPOptionalParam.buildBoolean(
                    "optional_id_global_bool_release_mediacodec_when_set_surface",
                    true);
            list.add(param);
        }
        return list;
    }
}
