package com.tencent.portfolio.graphics.view.textureview;

import com.tencent.foundation.utility.QLog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Render loop thread. All state flags are guarded by the sGLThreadManager monitor: other threads
 * set a flag, call notifyAll, then wait until the loop reacts.
 */
public class TextureViewRenderThread extends Thread{

    private final static String TAG = "TextureViewRenderThread";

    /**
     * The renderer only renders
     * when the surface is created, or when requestRender is called.
     */
    public final static int RENDERMODE_WHEN_DIRTY = 0;

    /**
     * The renderer is called
     * continuously to re-render the scene.
     */
    public final static int RENDERMODE_CONTINUOUSLY = 1;

    public static final boolean LOG_THREADS = false;
    public static final boolean LOG_RENDERER_DRAW_FRAME = false;

    /**
     * This class represents the thread to be initialized for a SurfaceTexture.
     * The surface must be set before build() is called.
     */
    public static class Builder {
        /**
         * build() only checks this for null; it is not passed to the thread.
         */
        private Object surface;
        private int renderMode = TextureViewRenderThread.RENDERMODE_WHEN_DIRTY;

        public Builder setSurface(Object surface) {
            this.surface = surface;
            return this;
        }

        public Builder setRenderMode2(int mode) {
            renderMode = mode;
            return this;
        }

        public TextureViewRenderThread build(WeakReference<GraphTextureView> textureViewRef) {
            if (this.surface == null) {
                throw new NullPointerException("surface has not been set");
            }
            return new TextureViewRenderThread(textureViewRef, renderMode);
        }
    }

    /**
     * Per instance despite the name; it is the lock and monitor for this thread's state only.
     */
    private final GLThreadManager sGLThreadManager = new GLThreadManager();
    private boolean mShouldExit;
    private boolean mExited;
    private boolean mRequestRender;
    private boolean mWantRenderNotification;
    private boolean mPaused;
    private boolean mHasSurface;
    private boolean mSurfaceIsBad;
    private boolean mWaitingForSurface;
    private boolean mRenderComplete;

    private ArrayList<Runnable> mEventQueue = new ArrayList<Runnable>();
    private int mWidth = 0;
    private int mHeight = 0;
    private int mRenderMode;
    private boolean mRequestPaused;
    private WeakReference<GraphTextureView> mTextureViewWeakRef;
    private Object mSurface;

    /**
     * Create a render thread that draws into the referenced view.
     *
     * @param tvWeakRef the TextureViewWeakRef that this thread was created for.
     * @param renderMode one of the RENDERMODE_X constants
     *
     */
    TextureViewRenderThread(WeakReference<GraphTextureView> tvWeakRef, int renderMode) {
        mTextureViewWeakRef = tvWeakRef;
        // Starts true so the first frame is drawn as soon as a surface is present and the thread
        // is not paused.
        mRequestRender = true;
        mRenderMode = renderMode;
        mWantRenderNotification = false;
    }

    @Override
    public void run() {
        setName("TextureViewRenderThread " + getId());
        QLog.i(TAG, "starting tid=" + getId());

        try {
            guardedRun();
        } catch (InterruptedException e) {
            // fall through and exit normally
            QLog.e(TAG,"",e);
        } finally {
            // In finally so mExited is set and waiters are woken even when the loop ends by
            // exception.
            sGLThreadManager.threadExited(this);
        }
    }

    private void guardedRun() throws InterruptedException {
        mWantRenderNotification = false;
        boolean needToWaitForDraw = false;
        boolean sendRenderNotification = false;

        Runnable event = null;

        while (true) {
            synchronized (sGLThreadManager) {
                while (true) {
                    // Exit is checked first, so queued events and pending frames are dropped once
                    // exit is requested.
                    if (mShouldExit) {
                        return;
                    }

                    // One event per pass, taken before any frame. It runs outside the lock, so it
                    // may call back into this thread without deadlock.
                    if (! mEventQueue.isEmpty()) {
                        event = mEventQueue.remove(0);
                        break;
                    }

                    // Apply a pending pause/resume request.
                    if (mPaused != mRequestPaused) {
                        mPaused = mRequestPaused;
                        sGLThreadManager.notifyAll();
                        QLog.i(TAG, "mPaused is now " + mPaused + " tid=" + getId());
                    }

                    // Have we lost the surface?
                    if ((! mHasSurface) && (! mWaitingForSurface)) {
                        QLog.i(TAG, "noticed surfaceView surface lost tid=" + getId());
                        mWaitingForSurface = true;
                        mSurfaceIsBad = false;
                        sGLThreadManager.notifyAll();
                    }

                    // Have we acquired the surface?
                    if (mHasSurface && mWaitingForSurface) {
                        QLog.i(TAG, "noticed surfaceView surface acquired tid=" + getId());
                        mWaitingForSurface = false;
                        sGLThreadManager.notifyAll();
                    }

                    // The frame was drawn outside the lock; completion is reported here on the
                    // next pass so waiters see mRenderComplete under the lock.
                    if (sendRenderNotification) {
                        QLog.i(TAG, "sending render notification tid=" + getId());
                        mWantRenderNotification = false;
                        mRenderComplete = true;
                        sGLThreadManager.notifyAll();
                        sendRenderNotification = false;
                    }

                    if (readyToDraw()) {
                        // Cleared before drawing, so a request arriving during the draw causes
                        // another frame.
                        mRequestRender = false;
                        sGLThreadManager.notifyAll();
                        if (mWantRenderNotification) {
                            needToWaitForDraw = true;
                        }

                        break;
                    }

                    // By design, this is the only place in this thread where we wait().
                    sGLThreadManager.wait();
                }
            } // end of synchronized(sGLThreadManager)

            if (event != null) {
                event.run();
                event = null;
                continue;
            }
            GraphTextureView view = mTextureViewWeakRef.get();
            // The request is consumed even when the view has been collected and nothing is drawn.
            if(view!=null) view.drawFrame();
            if (needToWaitForDraw) {
                // notify waiters after the frame has been drawn
                sendRenderNotification = true;
                needToWaitForDraw = false;
            }
        }
    }

    public boolean ableToDraw() {
        return readyToDraw();
    }

    private boolean readyToDraw() {
        return (!mPaused) && mHasSurface && (!mSurfaceIsBad)
                && (mRequestRender || (mRenderMode == RENDERMODE_CONTINUOUSLY));
    }

    public int getRenderMode() {
        return mRenderMode;
    }

    /**
     * Change the render mode. When renderMode is
     * RENDERMODE_CONTINUOUSLY, the renderer is called
     * repeatedly to re-render the scene. When renderMode
     * is RENDERMODE_WHEN_DIRTY, the renderer only rendered when the surface
     * is created, or when requestRender is called.
     *
     * @param renderMode one of the RENDERMODE_X constants
     */
    public void setRenderMode(int renderMode) {
        // Only 0 and 1 are accepted.
        if ( (RENDERMODE_WHEN_DIRTY > renderMode) || (renderMode > RENDERMODE_CONTINUOUSLY) ) {
            throw new IllegalArgumentException("renderMode");
        }
        synchronized(sGLThreadManager) {
            mRenderMode = renderMode;
            sGLThreadManager.notifyAll();
        }
    }

    /**
     * Request that the renderer render a frame.
     * This method is typically used when the render mode has been set to
     * {@link #RENDERMODE_WHEN_DIRTY}, so that frames are only rendered on demand.
     * May be called from any thread.
     */
    public void requestRender() {
        requestRender(0);
    }

    /**
     * sendEmptyTime is ignored.
     */
    public void requestRender(long sendEmptyTime) {
        synchronized(sGLThreadManager) {
            mRequestRender = true;
            sGLThreadManager.notifyAll();
        }
    }


    public void requestRenderAndWait() {
        synchronized(sGLThreadManager) {
            // If we are already on the render thread, this means a client callback
            // has caused reentrancy. We will return to the client rendering code,
            // so here we don't need to do anything.
            if (Thread.currentThread() == this) {
                return;
            }

            mWantRenderNotification = true;
            mRequestRender = true;
            mRenderComplete = false;

            sGLThreadManager.notifyAll();

            // Stops waiting on exit, pause or a finished frame. Because ableToDraw() includes
            // mRequestRender, which the loop clears as a frame begins, it can also return once
            // drawing has started.
            while ( !mExited && !mPaused && !mRenderComplete
                    && ableToDraw()) {
                try {
                    sGLThreadManager.wait();
                } catch (InterruptedException ex) {
                    Thread.currentThread().interrupt();
                }
            }
        }
    }


    public void surfaceCreated() {
        synchronized(sGLThreadManager) {
            QLog.i(TAG, "surfaceCreated tid=" + getId());
            mHasSurface = true;
            sGLThreadManager.notifyAll();
            // Returns at once if the loop is not yet waiting for a surface; otherwise waits until
            // the loop notices it.
            while((mWaitingForSurface) && !mExited) {
                try {
                    sGLThreadManager.wait();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        }
    }

    public void surfaceDestroyed() {
        synchronized(sGLThreadManager) {
            QLog.i(TAG, "surfaceDestroyed tid=" + getId());
            mHasSurface = false;
            sGLThreadManager.notifyAll();
            // Waits until the loop has seen the loss, so no frame starts on the released surface
            // after this returns.
            while((!mWaitingForSurface) && !mExited) {
                try {
                    sGLThreadManager.wait();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        }
    }

    public void onPause() {
        synchronized (sGLThreadManager) {
            QLog.i(TAG, "onPause tid=" + getId());
            mRequestPaused = true;
            sGLThreadManager.notifyAll();
            // Waits until the loop applies the pause, or the thread has exited.
            while ((! mExited) && (! mPaused)) {
                QLog.i(TAG, "onPause waiting for mPaused.");
                try {
                    sGLThreadManager.wait();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        }
    }

    public void onResume() {
        synchronized (sGLThreadManager) {
            QLog.i(TAG, "onResume tid=" + getId());
            mRequestPaused = false;
            mRequestRender = true;
            mRenderComplete = false;
            sGLThreadManager.notifyAll();
            // Returns once the loop has resumed or a frame has completed.
            while ((! mExited) && mPaused && (!mRenderComplete)) {
                QLog.i(TAG, "onResume waiting for !mPaused.");
                try {
                    sGLThreadManager.wait();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        }
    }

    public void onWindowResize(int w, int h) {
        synchronized (sGLThreadManager) {
            QLog.d(TAG,"width:"+w+" height:"+h);
            mWidth = w;
            mHeight = h;

            mRequestRender = true;
            mRenderComplete = false;

            // If we are already on the render thread, this means a client callback
            // has caused reentrancy. The parameters are set and we return so they
            // can be processed on the next iteration.
            if (Thread.currentThread() == this) {
                return;
            }

            sGLThreadManager.notifyAll();

            // Wait for thread to react to resize and render a frame
            while (! mExited && !mPaused && !mRenderComplete
                    && ableToDraw()) {
                QLog.i(TAG, "onWindowResize waiting for render complete from tid=" + getId());
                try {
                    sGLThreadManager.wait();
                } catch (InterruptedException ex) {
                    Thread.currentThread().interrupt();
                }
            }
        }
    }

    /**
     * Queue an "event" to be run on the rendering thread.
     * @param r the runnable to be run on the rendering thread.
     */
    public void queueEvent(Runnable r) {
        if (r == null) {
            throw new IllegalArgumentException("r must not be null");
        }
        synchronized(sGLThreadManager) {
            mEventQueue.add(r);
            sGLThreadManager.notifyAll();
        }
    }

    private static class GLThreadManager {
        private TextureViewRenderThread runningThread;

        /**
         * Synchronized on the manager, the same monitor the flags are guarded by.
         */
        public synchronized void threadExited(TextureViewRenderThread thread) {
            QLog.i(TAG, "exiting tid=" + thread.getId());
            thread.mExited = true;
            if (runningThread == thread) {
                runningThread = null;
            }
            notifyAll();
        }
    }

    /**
     * Safe to repeat: returns at once once mExited is set. Must not run on this thread, because it
     * waits for this thread to finish.
     */
    public void requestExitAndWait() {
        // don't call this from TextureViewRenderThread thread or it is a guaranteed
        // deadlock!
        synchronized(sGLThreadManager) {
            mShouldExit = true;
            sGLThreadManager.notifyAll();
            while (! mExited) {
                try {
                    sGLThreadManager.wait();
                } catch (InterruptedException ex) {
                    Thread.currentThread().interrupt();
                }
            }
        }
    }
}
