// Stand-in for the Thumb player's TPAudioFrameBuffer (com.tencent.thumbplayer.api.TPAudioFrameBuffer): a decoded audio frame.
package com.tencent.thumbplayer.api;

public class TPAudioFrameBuffer {
}
