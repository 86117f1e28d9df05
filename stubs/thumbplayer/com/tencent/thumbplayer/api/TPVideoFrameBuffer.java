// Stand-in for the Thumb player's TPVideoFrameBuffer (com.tencent.thumbplayer.api.TPVideoFrameBuffer): a decoded video frame.
package com.tencent.thumbplayer.api;

public class TPVideoFrameBuffer {
}
