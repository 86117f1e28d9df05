package com.tencent.portfolio.tradex.view;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import java.io.IOException;

/**
 * Shows a TradeBaseSenseCamera's preview on a full-size surface: the camera starts once both
 * start has been asked for and the surface exists; a start that fails is told to the start
 * listener.
 */
public class TradeBaseSenseCameraPreview extends ViewGroup {

    public interface StartListener {
        void onFail();
    }

    protected final SurfaceView surfaceView;
    protected boolean startRequested;
    protected boolean surfaceAvailable;
    protected TradeBaseSenseCamera cameraSource;
    private StartListener startListener;

    public TradeBaseSenseCameraPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                surfaceAvailable = true;
                try {
                    reattachPreview();
                } catch (IOException | RuntimeException e) {
                    if (startListener != null) {
                        startListener.onFail();
                    }
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                surfaceAvailable = false;
            }
        });
        addView(surfaceView);
    }

    public void setStartListener(StartListener listener) {
        this.startListener = listener;
    }

    public void start(TradeBaseSenseCamera camera) throws IOException {
        if (camera == null) {
            stop();
        }
        cameraSource = camera;
        if (cameraSource != null) {
            startRequested = true;
            reattachPreview();
        }
    }

    /**
     * Starts the requested preview once the surface is there.
     */
    public void reattachPreview() throws IOException, RuntimeException {
        if (startRequested && surfaceAvailable) {
            cameraSource.startPreview(surfaceView.getHolder());
            requestLayout();
            startRequested = false;
        }
    }

    public void stop() {
        if (cameraSource != null) {
            cameraSource.stop();
        }
    }

    public void release() {
        if (cameraSource != null) {
            cameraSource.release();
            cameraSource = null;
        }
    }

    /**
     * Maps a rectangle of this view to the camera frame's pixels. In portrait the frame is shown
     * turned by 90 degrees, so the view's top edge is the frame's left edge. Before the camera
     * opens the rectangle is returned unchanged.
     */
    public Rect convertViewRectToCameraPreview(Rect rect) {
        Camera.Size size = cameraSource == null ? null : cameraSource.getPreviewSize();
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        if (size == null || viewWidth == 0 || viewHeight == 0) {
            return new Rect(rect);
        }
        if (viewWidth < viewHeight) {
            float scaleX = (float) size.width / viewHeight;
            float scaleY = (float) size.height / viewWidth;
            return new Rect(Math.round(rect.top * scaleX), Math.round((viewWidth - rect.right) * scaleY),
                    Math.round(rect.bottom * scaleX), Math.round((viewWidth - rect.left) * scaleY));
        }
        float scaleX = (float) size.width / viewWidth;
        float scaleY = (float) size.height / viewHeight;
        return new Rect(Math.round(rect.left * scaleX), Math.round(rect.top * scaleY),
                Math.round(rect.right * scaleX), Math.round(rect.bottom * scaleY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        surfaceView.layout(0, 0, r - l, b - t);
    }
}
