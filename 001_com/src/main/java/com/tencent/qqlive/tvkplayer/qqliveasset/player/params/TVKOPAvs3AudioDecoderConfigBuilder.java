/*
 * Limits the AVS3 audio decoder to a single thread unless multi-threaded decoding is enabled in
 * global player config.
 */
package com.tencent.qqlive.tvkplayer.qqliveasset.player.params;

import com.tencent.qqlive.tvkplayer.qqliveasset.context.TVKQQLiveAssetPlayerContext;
import com.tencent.qqlive.tvkplayer.tools.config.TVKMediaPlayerConfig;
import com.tencent.thumbplayer.api.optionalparam.TPOptionalParam;

import java.util.ArrayList;
import java.util.List;

/**
 * AVS3 音频解码配置
 */
class TVKOPAvs3AudioDecoderConfigBuilder implements ITVKOptionalParamBuilder {
    @Override
    public List<TPOptionalParam<?>> buildOptionalParamList(TVKQQLiveAssetPlayerContext context, boolean isCreatingNewPlayer) {
        List<TPOptionalParam<?>> opParamList = new ArrayList<>();
        // When the flag is true the list stays empty and no thread-count parameter is sent at all;
        // no path here sends a count other than 1.
        if (!TVKMediaPlayerConfig.PlayerConfig.enable_avs3_audio_decoder_multi_thread) {
            // 未开启多线程解码时，解码线程数固定为1
            opParamList.add(TPOptionalParam.buildInt("optional_id_before_int_avs3_audio_decoder_thread_count", 1));
        }
        return opParamList;
    }
}
