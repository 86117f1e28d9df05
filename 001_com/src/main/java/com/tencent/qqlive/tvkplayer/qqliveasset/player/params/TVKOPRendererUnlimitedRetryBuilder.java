/*
 * Always sends one boolean, taken from global config, that enables or disables unlimited renderer
 * retry. The context and isOpening are ignored.
 */
package com.tencent.qqlive.tvkplayer.qqliveasset.player.params;

import com.tencent.qqlive.tvkplayer.qqliveasset.context.TVKQQLiveAssetPlayerContext;
import com.tencent.qqlive.tvkplayer.tools.config.TVKMediaPlayerConfig;
import com.tencent.thumbplayer.api.optionalparam.TPOptionalParam;

import java.util.ArrayList;
import java.util.List;

/**
 * 渲染无限重试
 *
 */
public class TVKOPRendererUnlimitedRetryBuilder implements ITVKOptionalParamBuilder {
    @Override
    public List<TPOptionalParam<?>> buildOptionalParamList(TVKQQLiveAssetPlayerContext context,
        boolean isOpening) {
        List<TPOptionalParam<?>> list = new ArrayList<>();
        // The flag is passed through as is, so a false setting is sent explicitly rather than left
        // out.
        list.add(TPOptionalParam.buildBoolean(
            "optional_id_before_bool_enable_renderer_unlimited_retry",
            TVKMediaPlayerConfig.PlayerConfig.enable_renderer_unlimited_retry));
        return list;
    }
}
