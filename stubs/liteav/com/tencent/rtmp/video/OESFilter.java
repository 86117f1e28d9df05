// Stand-in for the LiteAV SDK (the maker's): the filter that copies an external (camera/decoder) texture
// into a plain one. Draws nothing (see GPUFilter).
package com.tencent.rtmp.video;

public class OESFilter extends GPUFilter {
    public OESFilter() {
        super(null, null);
    }
}
