/*
 * Subclasses the Tencent VOD player so that snapshots are taken straight from its TextureView and
 * can be mirrored. setMirror records the mirror flag that snapshot later applies. snapshot finds
 * the view through reflection, copies its bitmap with the view's transform, and hands the result
 * to dispatchSnapshot. dispatchSnapshot delivers it through SdThreadUtils.post. The snapshotting
 * flag blocks new requests from the start of a capture until the listener has been called.
 */
package com.tencent.portfolio.shdynamic.widget.player.live;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.TextureView;

import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.sd.utils.SdThreadUtils;

import java.lang.reflect.Field;

public class SdTXVodPlayer extends TXVodPlayer {

    /**
     * True from the start of a capture until its listener has run, and any snapshot call made
     * meanwhile returns without doing anything.
     */
    private boolean snapshotting = false;
    private boolean mirror;

    public SdTXVodPlayer(Context context) {
        super(context);
    }

    @Override
    public void setMirror(boolean mirror) {
        super.setMirror(mirror);
        this.mirror = mirror;
    }

    /**
     * 通过反射链接找到vodPlayer的textureView
     *
     * @return TextureView
     */
    private TextureView getTextureView() {
        TextureView textureView = null;
        Class<? extends SdTXVodPlayer> clazz = getClass();

        try {
            // Reads the field named mTextureView that is declared on the direct superclass of the
            // runtime class; if any step throws, the error is printed and null is returned.
            Field field = clazz.getSuperclass().getDeclaredField("mTextureView");
            field.setAccessible(true);
            textureView = (TextureView) field.get(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return textureView;
    }

    @Override
    public void snapshot(TXLivePlayer.ITXSnapshotListener listener) {
        // A request with a null listener does nothing and leaves the flag unchanged.
        if (snapshotting) {
            return;
        }
        if (listener != null) {
            snapshotting = true;

            TextureView textureView = getTextureView();

            if (textureView != null) {
                Bitmap bitmap = textureView.getBitmap();
                Bitmap output = null;

                if (bitmap != null) {
                    Matrix matrix = textureView.getTransform(null);
                    // postScale(-1, 1) flips the image horizontally after the view's own
                    // transform, so the snapshot matches the mirrored display.
                    if (mirror) {
                        matrix.postScale(-1, 1);
                    }
                    output = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                    bitmap.recycle();
                }

                // If getBitmap returned null, the listener still receives null, but only through
                // the posted callback.
                dispatchSnapshot(listener, output);
            } else {
                // No view was found, so the flag is cleared at once and the listener is called
                // directly with null.
                snapshotting = false;
                listener.onSnapshot(null);
            }
        }
    }

    private void dispatchSnapshot(final TXLivePlayer.ITXSnapshotListener listener, final Bitmap bitmap) {
        if (listener != null) {
            SdThreadUtils.post(new Runnable() {
                @Override
                public void run() {
                    listener.onSnapshot(bitmap);
                    // The flag is cleared only after the listener returns, so a new snapshot can
                    // start only once this one has been delivered.
                    snapshotting = false;
                }
            });
        }
    }
}
