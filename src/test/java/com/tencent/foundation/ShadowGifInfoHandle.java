package com.tencent.foundation;

import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The host's stand-in for android-gif-drawable's native decoder (GifInfoHandle's natives live in
 * an Android library that the JVM cannot load): the GIF's size and frame delays from its blocks, and
 * its first frame drawn through the platform's BitmapFactory. Frames do not advance. Registered for
 * every test in robolectric.properties.
 */
@Implements(className = "pl.droidsonroids.gif.GifInfoHandle", isInAndroidSdk = false)
public class ShadowGifInfoHandle {

    private byte[] gif = new byte[0];
    private int width;
    private int height;
    private int frames;
    private int duration;
    private int loopCount;
    private boolean recycled;

    @Implementation
    protected static void __staticInitializer__() {
        // the real one loads the native library
    }

    @Implementation
    protected void __constructor__(AssetFileDescriptor afd) throws IOException {
        // left open: closing a descriptor under the host needs java.io opened to reflection
        __constructor__(afd.createInputStream());
    }

    @Implementation
    protected void __constructor__(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        __constructor__(out.toByteArray());
    }

    @Implementation
    protected void __constructor__(byte[] bytes) {
        gif = bytes;
        width = u16(6);
        height = u16(8);
        // walk the blocks: graphic control extensions give the delays, image descriptors the frames
        int p = 13 + ((bytes[10] & 0x80) != 0 ? 3 << ((bytes[10] & 7) + 1) : 0);
        while (p < bytes.length && bytes[p] != 0x3B) {
            if (bytes[p] == 0x21) {
                if ((bytes[p + 1] & 0xFF) == 0xF9) {
                    duration += u16(p + 4) * 10;
                }
                p = skipSubBlocks(p + 2);
            } else if (bytes[p] == 0x2C) {
                frames++;
                int flags = bytes[p + 9];
                p += 10 + ((flags & 0x80) != 0 ? 3 << ((flags & 7) + 1) : 0);
                p = skipSubBlocks(p + 1);
            } else {
                break;
            }
        }
    }

    @Implementation
    protected long renderFrame(Bitmap buffer) {
        Bitmap frame = BitmapFactory.decodeByteArray(gif, 0, gif.length);
        if (frame != null) {
            new Canvas(buffer).drawBitmap(frame, 0, 0, null);
        }
        // no next frame to schedule
        return -1;
    }

    @Implementation
    protected int getWidth() {
        return width;
    }

    @Implementation
    protected int getHeight() {
        return height;
    }

    @Implementation
    protected int getNumberOfFrames() {
        return frames;
    }

    @Implementation
    protected int getDuration() {
        return duration;
    }

    @Implementation
    protected int getLoopCount() {
        return loopCount;
    }

    @Implementation
    protected void setLoopCount(int count) {
        loopCount = count;
    }

    @Implementation
    protected boolean isRecycled() {
        return recycled;
    }

    @Implementation
    protected void recycle() {
        recycled = true;
    }

    private int u16(int at) {
        return (gif[at] & 0xFF) | (gif[at + 1] & 0xFF) << 8;
    }

    private int skipSubBlocks(int p) {
        while (p < gif.length && gif[p] != 0) {
            p += (gif[p] & 0xFF) + 1;
        }
        return p + 1;
    }
}
