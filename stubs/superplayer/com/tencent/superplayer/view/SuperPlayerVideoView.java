// Stand-in for the Super player (the maker's): the video view the factory makes: a frame (its callers
// cast it to ViewGroup and take its layout params at once, so it comes with match-parent params) holding
// the TextureView whose surface the player would draw into (the stand-in engine draws nothing).
package com.tencent.superplayer.view;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SuperPlayerVideoView extends FrameLayout implements ISPlayerVideoView {
    private final TextureView textureView;

    public SuperPlayerVideoView(Context context) {
        super(context);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        textureView = new TextureView(context);
        addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    public View getRenderView() {
        return textureView;
    }

    @Override
    public int getRenderViewWidth() {
        return textureView.getWidth();
    }

    @Override
    public int getRenderViewHeight() {
        return textureView.getHeight();
    }

    /** The surface over the render view's texture; null until the texture is ready. */
    @Override
    public Surface getSurface() {
        SurfaceTexture texture = textureView.getSurfaceTexture();
        return texture == null ? null : new Surface(texture);
    }
}
