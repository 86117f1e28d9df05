/*
 * Always sends one boolean, copied from global config, that tells the player whether to render the
 * first video frame while paused when the surface switches.
 */
package com.tencent.qqlive.tvkplayer.qqliveasset.player.params;

import com.tencent.qqlive.tvkplayer.qqliveasset.context.TVKQQLiveAssetPlayerContext;
import com.tencent.qqlive.tvkplayer.tools.config.TVKMediaPlayerConfig;
import com.tencent.thumbplayer.api.optionalparam.TPOptionalParam;

import java.util.ArrayList;
import java.util.List;

/**
 * 暂停状态下切页面再进入再切回来的配置
 *
 */
public class TVKOPRenderPausedFrameBuilder implements ITVKOptionalParamBuilder {
    @Override
    public List<TPOptionalParam<?>> buildOptionalParamList(TVKQQLiveAssetPlayerContext context,
        boolean isOpening) {
        List<TPOptionalParam<?>> list = new ArrayList<>();
        // The value is sent even when false, so the player is told explicitly in both states.
        list.add(TPOptionalParam.buildBoolean(
            "optional_id_before_bool_enable_render_first_video_frame_when_paused_and_surface_switch",
            TVKMediaPlayerConfig.PlayerConfig.enable_first_frame_render_when_paused));
        return list;
    }
}
