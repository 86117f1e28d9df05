// Stand-in for the TVK player SDK (the maker's): chooses the player, then the video decoder.
package com.tencent.qqlive.tvkplayer.qqliveasset.strategy;

public interface ITVKPlayerAndDecoderChooser {
    TVKStrategyEnum.PlayerStrategy choosePlayerStrategy();

    TVKStrategyEnum.VideoDecoderStrategy chooseVideoDecoderStrategy(TVKStrategyEnum.PlayerStrategy playerStrategy);
}
