// Stand-in for the Super player (the maker's): what to play: a video id of the video platform, and the
// definition asked for.
package com.tencent.superplayer.api;

public class SuperPlayerVideoInfo {
    private final String mVid;
    private String mRequestDefinition;

    public SuperPlayerVideoInfo(String vid) {
        mVid = vid;
    }

    public void setRequestDefinition(String definition) {
        mRequestDefinition = definition;
    }
}
