// Stand-in for the Thumb player's TPTrackInfo (com.tencent.thumbplayer.api.TPTrackInfo): a track of the media.
package com.tencent.thumbplayer.api;

public class TPTrackInfo {
}
