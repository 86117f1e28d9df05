// Stand-in for the TVK player SDK (the maker's): turns a "which player" setting into the player and decoder strategies.
// The setting names the player ("self" = the SDK's own player) and may add "soft" for the
// software decoder, e.g. "self_soft"; anything else leaves the choice to the player (AUTO).
package com.tencent.qqlive.tvkplayer.qqliveasset.feature;

import com.tencent.qqlive.tvkplayer.qqliveasset.strategy.TVKStrategyEnum;

public class TVKPlayerFeatureUtils {
    public static TVKStrategyEnum.PlayerStrategy getPlayerStrategyFromConfig(String config) {
        return config != null && config.startsWith("self")
                ? TVKStrategyEnum.PlayerStrategy.PLAYER_STRATEGY_SELF_ONLY
                : TVKStrategyEnum.PlayerStrategy.PLAYER_STRATEGY_AUTO;
    }

    public static TVKStrategyEnum.VideoDecoderStrategy getVideoDecoderStrategyFromConfig(String config) {
        return config != null && config.endsWith("soft")
                ? TVKStrategyEnum.VideoDecoderStrategy.VIDEO_DECODER_STRATEGY_SOFT_ONLY
                : TVKStrategyEnum.VideoDecoderStrategy.VIDEO_DECODER_STRATEGY_AUTO;
    }
}
