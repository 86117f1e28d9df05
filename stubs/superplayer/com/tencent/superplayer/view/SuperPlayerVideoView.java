// Stand-in for the Super player (the maker's): the video view the factory makes: a TextureView whose
// surface the player would draw into (the stand-in engine draws nothing).
package com.tencent.superplayer.view;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;

public class SuperPlayerVideoView extends TextureView implements ISPlayerVideoView {
    public SuperPlayerVideoView(Context context) {
        super(context);
    }

    @Override
    public View getRenderView() {
        return this;
    }

    @Override
    public int getRenderViewWidth() {
        return getWidth();
    }

    @Override
    public int getRenderViewHeight() {
        return getHeight();
    }

    /** The surface over this view's texture; null until the texture is ready. */
    @Override
    public Surface getSurface() {
        SurfaceTexture texture = getSurfaceTexture();
        return texture == null ? null : new Surface(texture);
    }
}
