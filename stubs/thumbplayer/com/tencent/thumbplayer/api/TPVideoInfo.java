// Stand-in for the Thumb player's TPVideoInfo (com.tencent.thumbplayer.api.TPVideoInfo): the video description handed to the player.
package com.tencent.thumbplayer.api;

public class TPVideoInfo {
}
