// Stand-in for the TVK player SDK (the maker's): the video view a player draws into. The
// stand-in players draw nothing, so the view asks nothing of them.
package com.tencent.qqlive.mediaplayer.view;

public interface IVideoViewBase {
}
