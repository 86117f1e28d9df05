/*
 * Turns the video decoder strategy chosen for the current playback into an ordered array of
 * decoder type codes and wraps it as one queued-int optional parameter for the player. The chooser
 * from the context picks a player strategy first, and that result selects the decoder strategy; a
 * decoder strategy not covered by the mapping yields an empty list instead of a parameter.
 */
package com.tencent.qqlive.tvkplayer.qqliveasset.player.params;

import com.tencent.qqlive.tvkplayer.qqliveasset.context.TVKQQLiveAssetPlayerContext;
import com.tencent.qqlive.tvkplayer.qqliveasset.strategy.ITVKPlayerAndDecoderChooser;
import com.tencent.qqlive.tvkplayer.qqliveasset.strategy.TVKStrategyEnum;
import com.tencent.thumbplayer.api.optionalparam.TPOptionalParam;

import java.util.ArrayList;
import java.util.List;

/**
 * generate {@link TPOptionalParam} list for video decoder
 */
class TVKOPVideoDecoderBuilder implements ITVKOptionalParamBuilder {

    @Override
    public List<TPOptionalParam<?>> buildOptionalParamList(final TVKQQLiveAssetPlayerContext context, final boolean usingDownLoadProxy) {
        final ITVKPlayerAndDecoderChooser chooser = context.getPlayerAndDecoderChooser();
        // The decoder strategy is chosen for a given player strategy, so choosePlayerStrategy has
        // to run first and its result is passed straight in.
        final int[] videoDecoderTypes = getVideoDecoderTypes(chooser.chooseVideoDecoderStrategy(chooser.choosePlayerStrategy()));
        final List<TPOptionalParam<?>> list = new ArrayList<>();
        // A null array means an unmapped strategy; the list then stays empty and the player gets
        // no decoder type parameter from this builder.
        if (videoDecoderTypes != null) {
            list.add(TPOptionalParam.buildQueueInt("optional_id_before_queue_int_video_decoder_type", videoDecoderTypes));
        }
        return list;
    }

    // 102: MediaCodec decoder, 101: soft decoder; returns null for an unknown strategy
    private int[] getVideoDecoderTypes(final TVKStrategyEnum.VideoDecoderStrategy videoDecoderStrategy) {
        // Array order follows the strategy name: SOFT_FIRST gives {101, 102}, while SOFT_ONLY
        // gives just {101}.
        switch (videoDecoderStrategy) {
            case VIDEO_DECODER_STRATEGY_MEDIACODEC_FIRST:
                return new int[]{102, 101};
            case VIDEO_DECODER_STRATEGY_SOFT_FIRST:
                return new int[]{101, 102};
            case VIDEO_DECODER_STRATEGY_MEDIACODEC_ONLY:
                return new int[]{102};
            case VIDEO_DECODER_STRATEGY_SOFT_ONLY:
                return new int[]{101};
        }
        // Reached for any enum value without a case above.
        return null;
    }
}
