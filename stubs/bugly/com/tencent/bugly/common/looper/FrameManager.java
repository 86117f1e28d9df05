// Stand-in for the Bugly/RMonitor frame core (the maker's): posts a Choreographer frame callback on
// the main thread while any listener is registered and hands each frame's vsync time to the open
// listeners.
package com.tencent.bugly.common.looper;

import android.os.Handler;
import android.os.Looper;
import android.view.Choreographer;

import java.util.concurrent.CopyOnWriteArrayList;

public class FrameManager implements Choreographer.FrameCallback {

    public static final Companion Companion = new Companion();

    private static final FrameManager instance = new FrameManager();

    private final CopyOnWriteArrayList<IFrame> frames = new CopyOnWriteArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static final class Companion {
        private Companion() {
        }

        public void register(IFrame frame) {
            instance.add(frame);
        }

        public void unRegister(IFrame frame) {
            instance.frames.remove(frame);
        }
    }

    private void add(IFrame frame) {
        if (frame == null || !frames.addIfAbsent(frame)) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            post();
        } else {
            mainHandler.post(this::post);
        }
    }

    /** Asks for the next frame; a request already waiting is replaced, so there is at most one. */
    private void post() {
        if (!frames.isEmpty()) {
            Choreographer choreographer = Choreographer.getInstance();
            choreographer.removeFrameCallback(this);
            choreographer.postFrameCallback(this);
        }
    }

    @Override
    public void doFrame(long frameTimeNanos) {
        for (IFrame frame : frames) {
            if (frame.isOpen()) {
                frame.doFrame(frameTimeNanos);
            }
        }
        post();
    }
}
