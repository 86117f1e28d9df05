// Stand-in for the Thumb player's subtitle data (com.tencent.thumbplayer.api.common.TPSubtitleData): base of the subtitle kinds.
package com.tencent.thumbplayer.api.common;

public class TPSubtitleData {
}
