// Stand-in for the TVK player SDK (the maker's): a subtitle renderer of the player.
package com.tencent.qqlive.tvkplayer.qqliveasset.subtitle;

public interface ITVKSubtitleRenderer {
}
