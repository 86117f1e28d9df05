// Stand-in for the LiteAV SDK (the maker's): the skin-smoothing filter, with its sharpening (USM) switch
// and strength. Draws nothing (see GPUFilter).
package com.tencent.rtmp.video;

public class NewFaceFilter extends GPUFilter {
    public boolean usmEnabled;

    public NewFaceFilter() {
        super(null, null);
    }

    public void setUsmRatio(float ratio) {
    }
}
