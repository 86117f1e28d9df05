/*
 * A TextureView that registers itself as its own surface listener, starts a background render
 * thread once the surface texture becomes available, and draws each frame by locking the view's
 * canvas and passing it to the installed render object. Runnables queued before the thread exists
 * are held in a list and forwarded, in order, once it starts. When the surface is destroyed, the
 * thread is stopped and dropped, so the next available callback builds a new one. A listener set
 * through setSurfaceTextureListener receives each callback after the view's own handling.
 */
package com.tencent.portfolio.graphics.view.textureview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.TextureView;

import com.tencent.foundation.utility.QLog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class GraphTextureView extends TextureView implements TextureView.SurfaceTextureListener{

    private ITextureViewCanvasRender canvasRender;
    protected TextureViewRenderThread.Builder renderThreadBuilder;
    protected TextureViewRenderThread renderThread;

    private TextureView.SurfaceTextureListener userSurfaceTextureListener;
    /**
     * Filled only while renderThread is null, and emptied by createRenderThread right after the
     * thread starts.
     */
    private List<Runnable> pendingEvents = new ArrayList<Runnable>();

    private boolean surfaceReady = false;
    /**
     * The render thread holds only this weak reference, and it skips drawing once the reference is
     * cleared.
     */
    private WeakReference<GraphTextureView> selfRef = new WeakReference<GraphTextureView>(this);

    public void setRender(ITextureViewCanvasRender render){
        canvasRender = render;
    }

    public GraphTextureView(Context context) {
        super(context);
        registerSelfAsListener();
    }

    public GraphTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        registerSelfAsListener();
    }

    public GraphTextureView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        registerSelfAsListener();
    }

    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        QLog.d("GraphTextureView","onSizeChanged: ");
        super.onSizeChanged(w,h,oldw,oldh);
        if(renderThread != null) renderThread.onWindowResize(w,h);
    }

    public void onPause() {
        if(renderThread!=null) renderThread.onPause();
    }

    public void onResume() {
        if(renderThread!=null) renderThread.onResume();
    }

    public void queueEvent(Runnable r) {
        if(renderThread == null) pendingEvents.add(r);
        else renderThread.queueEvent(r);
    }

    protected int getRenderMode() {
        return TextureViewRenderThread.RENDERMODE_WHEN_DIRTY;
    }

    public void requestRender() {
        if(renderThread != null) renderThread.requestRender();
        else QLog.w("GraphTextureView","TextureViewRenderThread is not created when requestRender");
    }

    /**
     * Assumes renderThread is non-null; it is reached only through prepareRenderThread, after a
     * thread exists.
     */
    protected void surfaceCreated() {
        renderThread.surfaceCreated();
    }

    public void requestExitAndWait() {
        if(renderThread != null) renderThread.requestExitAndWait();
    }

    protected void surfaceDestroyed() {
        // surfaceDestroyed blocks until the thread notices the lost surface, then the exit request
        // blocks until the thread has finished. Nulling renderThread afterwards makes the next
        // onSurfaceTextureAvailable build a fresh thread.
        if(renderThread != null) {
            renderThread.surfaceDestroyed();
            renderThread.requestExitAndWait();
        }
        surfaceReady = false;
        renderThread = null;
    }

    protected void onWindowResize(int w, int h) {
        renderThread.onWindowResize(w,h);
    }

    protected void requestRenderAndWait() {
        if(renderThread !=null) renderThread.requestRenderAndWait();
    }

    @Override
    protected void onDetachedFromWindow() {
        QLog.d("GraphTextureView","onDetachedFromWindow: ");
        requestExitAndWait();
        super.onDetachedFromWindow();
    }

    @Override
    protected void finalize() throws Throwable {
        try {
            requestExitAndWait();
        } finally {
            super.finalize();
        }
    }

    protected void registerSelfAsListener() {
        // Calls the superclass setter directly, because the override below only stores a user
        // listener; without this call the view would get no surface callbacks.
        super.setSurfaceTextureListener(this);
    }

    @Override
    public void setSurfaceTextureListener(SurfaceTextureListener listener) {
        userSurfaceTextureListener = listener;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        QLog.d("GraphTextureView","onSurfaceTextureAvailable: ");
        surfaceReady = true;
        // A new builder is made on every availability callback, but it is only used to build a
        // thread when renderThread is null.
        renderThreadBuilder = new TextureViewRenderThread.Builder();
        if(renderThread == null) {
            renderThreadBuilder.setRenderMode2(getRenderMode()).setSurface(surface);
            createRenderThread(selfRef);
        } else {
            prepareRenderThread(width, height);
        }

        if (userSurfaceTextureListener != null) userSurfaceTextureListener.onSurfaceTextureAvailable(surface, width, height);
    }

    /**
     * this method will launch a render thread.
     * @param view will pass to TextureViewRender to draw canvas
     */
    protected void createRenderThread(WeakReference<GraphTextureView> view) {
        QLog.d("GraphTextureView","createRenderThread: ");
        // Without an available surface no thread is built, so pendingEvents keeps waiting for a
        // later call.
        if(!surfaceReady) return;
        renderThread = renderThreadBuilder.build(view);

        renderThread.start();
        // Marks the surface present, passes the size, and blocks until the first frame is drawn or
        // drawing is not possible.
        prepareRenderThread(getWidth(), getHeight());
        // Forwarding happens after start() so the events run on the new thread in arrival order.
        for (Runnable r : pendingEvents) {
            renderThread.queueEvent(r);
        }
        pendingEvents.clear();

    }

    private void prepareRenderThread(int width, int height) {
        surfaceCreated();
        onWindowResize(width,height);
        requestRenderAndWait();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        QLog.d("GraphTextureView","onSurfaceTextureSizeChanged: ");
        onWindowResize(width,height);
        requestRenderAndWait();
        if(userSurfaceTextureListener != null) userSurfaceTextureListener.onSurfaceTextureSizeChanged(surface,width,height);
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        QLog.d("GraphTextureView","onSurfaceTextureDestroyed: ");
        surfaceDestroyed();
        if(userSurfaceTextureListener != null) userSurfaceTextureListener.onSurfaceTextureDestroyed(surface);
        // Returning true lets TextureView release the SurfaceTexture once this callback returns.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        if(userSurfaceTextureListener != null) userSurfaceTextureListener.onSurfaceTextureUpdated(surface);
    }

    void drawFrame() {
        // Runs on the render thread; lockCanvas can return null when no surface is usable, and
        // then the frame is skipped.
        final Canvas canvas = lockCanvas();  //background thread
        if(canvas == null) {
            return;
        }
        // Any throwable from the render is caught so unlockCanvasAndPost always runs and the
        // render loop keeps going.
        try{
            if(canvasRender!=null) canvasRender.drawOnCanvas(canvas);
        } catch (Throwable e) {
            e.printStackTrace();
        }finally {
            unlockCanvasAndPost(canvas);
        }
    }
}
