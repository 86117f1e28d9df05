/*
 * Stacks a MATRIX-scaled ImageView under a ClipMaskView and keeps one Matrix that maps source
 * bitmap pixels to screen coordinates. setImageSrc decodes the file and, once laid out, scales and
 * centres the image so it covers the mask's clip rect. One-finger drags translate the matrix and
 * pinches scale it about the focus point. clip() draws the bitmap through the same matrix into a
 * bitmap the size of the clip rect, so its output is what shows inside the frame.
 */
package com.tencent.portfolio.widget.clip;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Crops a square out of an image: the image can be dragged and pinched under a ClipMaskView frame,
 * and clip() returns what lies inside the frame.
 */
public class ClipViewLayout extends FrameLayout {
    private final ImageView imageView;
    private final ClipMaskView maskView;
    /**
     * This matrix is shared by the gestures, the ImageView and clip(). Each change is followed by
     * setImageMatrix so that the view shows the same mapping clip() will use.
     */
    private final Matrix matrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private Bitmap source;
    private float lastX;
    private float lastY;

    public ClipViewLayout(Context context) {
        this(context, null);
    }

    public ClipViewLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClipViewLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        maskView = new ClipMaskView(context);
        addView(maskView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Scaling about the focus point keeps the content under the fingers in place while
                // pinching.
                matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                imageView.setImageMatrix(matrix);
                return true;
            }
        });
    }

    public Rect getClipRect() {
        return maskView.getClipRect();
    }

    /** Shows the image at path, scaled so that it covers the frame, centred on it. */
    public void setImageSrc(final String path) {
        source = BitmapFactory.decodeFile(path);
        if (source == null) {
            return;
        }
        imageView.setImageBitmap(source);
        // The fit is posted so that the clip rect is read after the views are laid out. Reading it
        // here, during the call, would use the mask's size before layout.
        post(new Runnable() {
            @Override
            public void run() {
                Rect frame = getClipRect();
                // The larger of the two ratios makes the image cover the frame in both directions.
                // Example: a 1000x500 image and a 300x300 frame give max(0.3, 0.6) = 0.6, so the
                // image becomes 600x300. The translate then centres it, moving it 150px left of
                // the frame's left edge.
                float scale = Math.max(frame.width() / (float) source.getWidth(), frame.height() / (float) source.getHeight());
                matrix.reset();
                matrix.postScale(scale, scale);
                matrix.postTranslate(frame.centerX() - source.getWidth() * scale / 2f, frame.centerY() - source.getHeight() * scale / 2f);
                imageView.setImageMatrix(matrix);
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_POINTER_DOWN:
                // Restart the drag from wherever the remaining finger is.
                int index = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(index);
                lastY = event.getY(index);
                break;
            case MotionEvent.ACTION_MOVE:
                // The image moves only with one finger and no pinch in progress, so a pinch does
                // not also drag the image.
                if (!scaleDetector.isInProgress() && event.getPointerCount() == 1) {
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    imageView.setImageMatrix(matrix);
                }
                // The last point is updated even when the image did not move, so the next
                // one-finger move starts from here instead of jumping.
                lastX = event.getX(0);
                lastY = event.getY(0);
                break;
            default:
                break;
        }
        // Every event is consumed so that the layout keeps receiving the whole gesture after
        // ACTION_DOWN.
        return true;
    }

    /** The part of the image inside the frame, at screen size; null when no image is set. */
    public Bitmap clip() {
        if (source == null) {
            return null;
        }
        Rect frame = getClipRect();
        if (frame.width() <= 0 || frame.height() <= 0) {
            return null;
        }
        // The result has the frame's size in screen pixels, not the source bitmap's resolution.
        Bitmap result = Bitmap.createBitmap(frame.width(), frame.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        // The canvas is shifted by the frame's top-left and then given the image matrix. A source
        // pixel shown at the frame's top-left therefore lands at (0,0) of the result.
        canvas.translate(-frame.left, -frame.top);
        canvas.concat(matrix);
        canvas.drawBitmap(source, 0, 0, null);
        return result;
    }
}
