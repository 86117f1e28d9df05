// Stand-in for the Super player (the maker's): makes the player, its video view and the video info
// (a(Context): the video view, a(Context, int, ISPlayerVideoView): the player, a(String): the video info).
package com.tencent.superplayer.api;

import android.content.Context;

import com.tencent.superplayer.view.ISPlayerVideoView;
import com.tencent.superplayer.view.SuperPlayerVideoView;

public class SuperPlayerFactory {
    public static ISPlayerVideoView a(Context context) {
        return new SuperPlayerVideoView(context);
    }

    public static ISuperPlayer a(Context context, int sceneId, ISPlayerVideoView videoView) {
        return new PlainSuperPlayer(videoView);
    }

    public static SuperPlayerVideoInfo a(String vid) {
        return new SuperPlayerVideoInfo(vid);
    }
}
