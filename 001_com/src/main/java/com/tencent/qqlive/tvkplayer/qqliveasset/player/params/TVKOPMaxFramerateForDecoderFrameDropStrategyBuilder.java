/*
 * Passes the global float limit on the frame rate that the decoder frame-drop strategy handles for
 * sources of 30 fps or lower to the player as one float optional parameter. The context and
 * isOpening are not read, so each call returns the same one-item list.
 */
package com.tencent.qqlive.tvkplayer.qqliveasset.player.params;

import com.tencent.qqlive.tvkplayer.qqliveasset.context.TVKQQLiveAssetPlayerContext;
import com.tencent.qqlive.tvkplayer.tools.config.TVKMediaPlayerConfig;
import com.tencent.thumbplayer.api.optionalparam.TPOptionalParam;

import java.util.ArrayList;
import java.util.List;

/**
 * 最大通过解码器丢帧策略解码的视频帧率设置构造器
 *
 */
public class TVKOPMaxFramerateForDecoderFrameDropStrategyBuilder
    implements ITVKOptionalParamBuilder {

    @Override
    public List<TPOptionalParam<?>> buildOptionalParamList(TVKQQLiveAssetPlayerContext context,
        boolean isOpening) {
        List<TPOptionalParam<?>> list = new ArrayList<>();
        float tp_para_max_framerate_for_decoder_frame_drop_strategy_30fps_or_lower_source =
            TVKMediaPlayerConfig.PlayerConfig.max_framerate_for_decoder_frame_drop_strategy_30fps_or_lower_source;

        // The two literals are joined at compile time into one key string, so splitting it across
        // lines does not change the key.
        list.add(TPOptionalParam
            .buildFloat("optional_id_before_float_max_framerate_for_decoder_frame_drop_strategy"
                    + "_30fps_or_lower_source",
                tp_para_max_framerate_for_decoder_frame_drop_strategy_30fps_or_lower_source));

        return list;
    }
}
