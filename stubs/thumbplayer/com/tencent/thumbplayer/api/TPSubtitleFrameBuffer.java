// Stand-in for the Thumb player's TPSubtitleFrameBuffer (com.tencent.thumbplayer.api.TPSubtitleFrameBuffer): a decoded subtitle frame.
package com.tencent.thumbplayer.api;

public class TPSubtitleFrameBuffer {
}
