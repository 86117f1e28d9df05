// Stand-in for the Thumb player engine's player interface (com.tencent.thumbplayer.api.ITPPlayer); no engine stands behind it.
package com.tencent.thumbplayer.api;

public interface ITPPlayer {
}
