/*
 * Sends five integer thread priorities, copied from global config, for the player's scheduling,
 * demuxer, video decoder, audio decoder and audio renderer threads. The list always holds all
 * five, in that order, whatever the context or the isOpening flag. No range check is done here, so
 * each configured value reaches the player as is.
 */
package com.tencent.qqlive.tvkplayer.qqliveasset.player.params;

import com.tencent.qqlive.tvkplayer.qqliveasset.context.TVKQQLiveAssetPlayerContext;
import com.tencent.qqlive.tvkplayer.tools.config.TVKMediaPlayerConfig;
import com.tencent.thumbplayer.api.optionalparam.TPOptionalParam;

import java.util.ArrayList;
import java.util.List;

/**
 * 播放器内核线程优先级相关配置构造器
 *
 */
class TVKOPThreadPriorityBuilder implements ITVKOptionalParamBuilder {
    /**
     * Each priority is built first and added to the list afterwards. The config values are read
     * only once, at the start of each call.
     */
    @Override
    public List<TPOptionalParam<?>> buildOptionalParamList(TVKQQLiveAssetPlayerContext context,
        boolean isOpening) {
        // 核心业务线程
        TPOptionalParam<Integer> param_core_work_thread_priority =
            TPOptionalParam.buildInt("optional_id_before_int_player_scheduling_thread_priority",
                TVKMediaPlayerConfig.PlayerConfig.tp_core_work_thread_priority);
        // 解复用线程
        TPOptionalParam<Integer> param_core_demux_thread_priority =
            TPOptionalParam.buildInt("optional_id_before_int_demuxer_thread_priority",
                TVKMediaPlayerConfig.PlayerConfig.tp_core_demux_thread_priority);
        // 视频解码线程
        TPOptionalParam<Integer> param_core_video_decode_thread_priority =
            TPOptionalParam.buildInt("optional_id_before_int_video_decoder_thread_priority",
                TVKMediaPlayerConfig.PlayerConfig.tp_core_video_decode_thread_priority);
        // 音频解码线程
        TPOptionalParam<Integer> param_core_audio_decode_thread_priority =
            TPOptionalParam.buildInt("optional_id_before_int_audio_decoder_thread_priority",
                TVKMediaPlayerConfig.PlayerConfig.tp_core_audio_decode_thread_priority);
        // 音频渲染线程
        TPOptionalParam<Integer> param_core_audio_render_thread_priority =
            TPOptionalParam.buildInt("optional_id_before_int_audio_renderer_thread_priority",
                TVKMediaPlayerConfig.PlayerConfig.tp_core_audio_render_thread_priority);
        // The add order fixes the order the player receives: scheduling, demux, video decode,
        // audio decode, then audio render.
        List<TPOptionalParam<?>> list = new ArrayList<>();
        list.add(param_core_work_thread_priority);
        list.add(param_core_demux_thread_priority);
        list.add(param_core_video_decode_thread_priority);
        list.add(param_core_audio_decode_thread_priority);
        list.add(param_core_audio_render_thread_priority);
        return list;
    }
}
