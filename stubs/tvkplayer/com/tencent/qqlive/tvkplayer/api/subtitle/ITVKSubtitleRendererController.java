// Stand-in for the TVK player SDK (the maker's): a subtitle renderer whose look the app sets.
package com.tencent.qqlive.tvkplayer.api.subtitle;

public interface ITVKSubtitleRendererController {
    TVKSubtitleRenderParams getRenderParam();
}
