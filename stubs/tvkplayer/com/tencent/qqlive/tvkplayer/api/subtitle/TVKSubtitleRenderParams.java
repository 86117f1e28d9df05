// Stand-in for the TVK player SDK (the maker's): how subtitles look: font colour and size, margins.
package com.tencent.qqlive.tvkplayer.api.subtitle;

public class TVKSubtitleRenderParams {
    public int fontColor;
    public float fontSize;
    public float verticalMargin;
    public float startMargin;
    public float endMargin;
}
