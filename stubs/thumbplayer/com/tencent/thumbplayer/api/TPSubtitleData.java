// Stand-in for the Thumb player's TPSubtitleData (com.tencent.thumbplayer.api.TPSubtitleData): a subtitle the player hands out.
package com.tencent.thumbplayer.api;

public class TPSubtitleData {
}
