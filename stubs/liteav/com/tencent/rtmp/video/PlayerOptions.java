// Stand-in for the LiteAV SDK (the maker's): what a video player is started with.
package com.tencent.rtmp.video;

import android.content.Context;
import android.graphics.SurfaceTexture;

public class PlayerOptions {
    public String path;
    public int textureId;
    public SurfaceTexture.OnFrameAvailableListener frameAvailableListener;
    public Context context;
    public PlayerDestroyListener destroyListener;
    public boolean loop;
}
