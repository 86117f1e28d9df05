/*
 * An ImageView that fits a bitmap into its bounds, then lets the user drag, fling and pinch-zoom
 * it by editing one Matrix. onMeasure computes the fit scale, the centering margins, the content
 * size and the overflow. The touch listener, ScaleListener and onDraw then post scales and
 * translations onto imageMatrix, and translateWithinBounds clamps each translation between
 * -overflow and 0. When imageType is 0, each release is handed to the hosting activity; otherwise
 * a double tap toggles between minScale and maxScale, and a lone tap finishes the activity once a
 * 600 ms Timer posts to TimeHandler. A long press offers to save the shown bitmap to the photo
 * album.
 */
package com.tencent.portfolio.social.ui.multiImages;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

import com.qw.soul.permission.SoulPermission;
import com.qw.soul.permission.bean.Permission;
import com.qw.soul.permission.bean.Permissions;
import com.qw.soul.permission.callbcak.CheckRequestPermissionsListener;
import com.tencent.appconfig.PConfiguration;
import com.tencent.foundation.framework.TPToast;
import com.tencent.foundation.utility.QLog;
import com.tencent.foundation.utility.TPImgUtil;
import com.tencent.foundation.utility.TPPathUtil;
import com.tencent.portfolio.R;
import com.tencent.portfolio.widget.BottomSheetDialog;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Description:circle image view
 */

public class CircleScaleImageView2 extends ImageView {

    private static final String TAG = "CircleScaleImageView2";

    /**
     * Static, so every instance of the view shares this flag, and TimeHandler can read it without
     * holding a view.
     */
    private static boolean pendingSingleTap = false;
    /**
     * Set by a long press and cleared on the next ACTION_DOWN; while it is true, TimeHandler
     * ignores its timer message.
     */
    private static boolean longPressed = false;
    /**
     * Holds the listener passed to the overridden setOnClickListener; only TimeHandler calls it.
     */
    private View.OnClickListener clickListener;
    private GestureDetector gestureDetector;
    /**
     * A new Timer is made for each first tap and is cancelled by a second tap or by the next first
     * tap.
     */
    private Timer timer;
    private TimerTask timerTask;
    private Handler timeHandler = null;

    /**
     * Half of the empty margin on each axis after the fit in onMeasure; a 1080x1920 view showing a
     * 1000x500 bitmap fits at 1.08, which gives redundantX 0 and redundantY (1920-540)/2 = 690.
     */
    float redundantX;
    float redundantY;

    float viewWidth, viewHeight;
    float imageWidth, imageHeight;
    /**
     * Size of the fitted image on screen at currentScale 1, that is, the view size minus both
     * margins; 1080x540 in the example above.
     */
    float contentWidth, contentHeight;

    /**
     * Scaled content size minus the view size (see updateOverflow); it is negative while the
     * content is still smaller than the view on that axis.
     */
    float overflowX, overflowY;

    /**
     * Public flags set by updateEdgeFlags with a 10 px tolerance, telling whether the image
     * touches each side of the view.
     */
    public boolean atLeftEdge = false;
    public boolean atTopEdge = false;
    public boolean atRightEdge = false;
    public boolean atBottomEdge = false;

    //image matrix
    Matrix imageMatrix = new Matrix();
    Matrix savedMatrix = new Matrix();

    //the current gesture mode
    static final int NONE = 0;
    static final int DRAG = 1;
    static final int ZOOM = 2;
    /**
     * DRAG is entered on the first finger, ZOOM on a second finger or when the scale detector
     * begins, and NONE when a finger lifts.
     */
    int touchMode = NONE;

    PointF startPoint = new PointF();
    PointF midPoint = new PointF();
    PointF downPoint = new PointF();

    /**
     * Zoom relative to the fitted size, so 1 means fitted; onMeasure may raise maxScale.
     */
    float currentScale = 1f;
    float minScale = 1f;
    float maxScale = 3f;

    /**
     * Finger distance that the fallback pinch path compares against; it is only used when
     * scaleDetector is null.
     */
    float lastSpacing = 1f;
    /**
     * Raw delta of the last drag move; onDraw multiplies it by flingSpeed to continue the motion
     * after release.
     */
    PointF flingVector = new PointF(0, 0);
    float flingSpeed = 0;
    /**
     * Reset to 0 after a double tap, so that a third tap starts a new pair.
     */
    long lastClickTime = 0;
    long lastMoveTime = 0;
    boolean flinging = false;
    long downTime = 0;

    /**
     * Scratch array for Matrix.getValues; transX and transY cache its translation entries and are
     * refreshed by updateTranslation.
     */
    float matrixValues[];
    float transX;
    float transY;

    //SDK 8 and above
    private Object scaleDetector;

    //the image view show the original size
    private boolean zoomToOriginalSize = false;

    public void setZoomToOriginalSize(boolean zoomToOriginalSize) {
        this.zoomToOriginalSize = zoomToOriginalSize;
    }

    // 0: a tap is handed to the activity's viewOption
    private int imageType = 0;

    /**
     * Any nonzero type turns on this view's own tap, double-tap and timer handling.
     */
    public void setImageType(int imageType) {
        this.imageType = imageType;
    }

    /**
     * Shows a one-item bottom sheet. Picking position 0 asks for read and write external storage,
     * then saves the current bitmap under a timestamped name and toasts the result; any other
     * position dismisses the sheet.
     */
    public void showSaveDialog() {
        List<BottomSheetDialog.SheetItem> sheetItems = new ArrayList<>();
        sheetItems.add(new BottomSheetDialog.SheetItem("保存图片", 0));
        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(getContext());
        bottomSheetDialog.setCancelable(true).setCanceledOnTouchOutside(true);
        bottomSheetDialog.setSheetItems(sheetItems, new BottomSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClickItem(int position) {
                if (position == 0) {//保存图片
                    SoulPermission.getInstance().checkAndRequestPermissions(Permissions.build(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE),
                            new CheckRequestPermissionsListener() {
                                @Override
                                public void onAllPermissionOk(Permission[] allPermissions) {
                                    String fileDir = TPPathUtil.getFullPath(System.currentTimeMillis()+".jpg", 8577921);
                                    // The drawable must be a BitmapDrawable, or this cast throws
                                    // ClassCastException.
                                    Bitmap bitmap = ((BitmapDrawable)getDrawable()).getBitmap();
                                    if(TPImgUtil.saveBitmapFileToSystemPhotoAlbum(getContext(),bitmap
                                            ,fileDir, System.currentTimeMillis()+".jpg")){
                                        TPToast.longTimeShow("保存成功");
                                    }else {
                                        TPToast.longTimeShow("保存失败");
                                    }
                                }

                                @Override
                                public void onPermissionDenied(Permission[] refusedPermissions) {
                                    // Reached when either storage permission is refused; nothing
                                    // is saved.
                                    TPToast.shortTimeShow(PConfiguration.sApplicationContext.getResources().getString(R.string.common_storage_deny_tips));
                                }
                            });
                } else {//取消
                    bottomSheetDialog.dismiss();
                }
            }
        });
        bottomSheetDialog.show();
    }

    public CircleScaleImageView2(Context context) {
        super(context);
        // Clickable so that ImageView keeps receiving the full touch sequence after the listener
        // returns false.
        super.setClickable(true);
        initView(context);
    }

    public CircleScaleImageView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setClickable(true);
        initView(context);
    }

    /**
     * Must run before the first touch: it creates the handler that the tap timer posts to, and it
     * switches to matrix scaling.
     */
    protected void initView(Context context) {
        timeHandler = new TimeHandler(this);
        // Placeholder only; onMeasure replaces the whole matrix with setScale.
        imageMatrix.setTranslate(1f, 1f);
        matrixValues = new float[9];
        setImageMatrix(imageMatrix);
        // ImageView applies imageMatrix only under ScaleType.MATRIX.
        setScaleType(ScaleType.MATRIX);

        // On older platforms both detectors stay null, so pinching falls back to the manual
        // spacing path and long press is never detected.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
            gestureDetector = new GestureDetector(context,new GestureListener());
        }


        setOnTouchListener(new OnTouchListener() {


            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // The detectors see each event first, so ScaleListener may already have changed
                // imageMatrix before the switch below reads it.
                if (scaleDetector != null) {
                    ((ScaleGestureDetector) scaleDetector).onTouchEvent(event);
                }
                if (gestureDetector != null){
                    gestureDetector.onTouchEvent(event);
                }

                // Refreshes transX and transY after the detectors may have moved the matrix.
                updateTranslation();

                PointF curr = new PointF(event.getX(), event.getY());

                switch (event.getAction() & MotionEvent.ACTION_MASK) {

                    case MotionEvent.ACTION_DOWN:
                        // A new gesture clears the long-press block and stops any fling that is
                        // still running in onDraw.
                        longPressed = false;
                        flinging = false;
                        savedMatrix.set(imageMatrix);
                        startPoint.set(event.getX(), event.getY());
                        downPoint.set(startPoint);
                        touchMode = DRAG;
                        downTime = System.currentTimeMillis();
                        break;

                    case MotionEvent.ACTION_POINTER_DOWN:
                        // Zoom starts only when the fingers are more than 10 px apart, because the
                        // fallback path later divides by lastSpacing.
                        lastSpacing = spacing(event);
                        if (lastSpacing > 10f) {
                            savedMatrix.set(imageMatrix);
                            setMidPoint(midPoint, event);
                            touchMode = ZOOM;
                        }
                        break;

                    case MotionEvent.ACTION_POINTER_UP:
                        // The remaining finger does not drag until the next ACTION_DOWN, and a
                        // zero flingSpeed makes the later fling step a no-op.
                        touchMode = NONE;
                        flingSpeed = 0;
                        savedMatrix.set(imageMatrix);
                        lastSpacing = spacing(event);
                        break;

                    case MotionEvent.ACTION_MOVE:
                        flinging = false;
                        // startPoint moves to the current point on each move, so dx and dy are
                        // per-event deltas, not totals since the finger went down.
                        if (touchMode == DRAG) {
                            float dx = curr.x - startPoint.x;
                            float dy = curr.y - startPoint.y;
                            long currentTime = System.currentTimeMillis();
                            // Speed in px/ms damped by 0.9. The first move after a down uses the
                            // previous gesture's lastMoveTime, so this value can be tiny. Two
                            // moves in the same millisecond are treated as one millisecond apart.
                            flingSpeed = (float) distance(curr, startPoint) / Math.max(1, currentTime - lastMoveTime) * 0.9f;
                            lastMoveTime = currentTime;
                            translateWithinBounds(dx, dy);

                            flingVector.set(dx, dy);

                            startPoint.set(curr.x, curr.y);

                        } else if(scaleDetector == null) {
                            // Manual pinch handling, used only when no ScaleGestureDetector is
                            // present.
                            if (touchMode == ZOOM) {
                                float spacing = spacing(event);
                                // A step is applied only when the spacing changed by 10 to 50 px.
                                // Smaller changes build up because lastSpacing is kept, and a jump
                                // of more than 50 px is dropped.
                                if(event.getPointerCount() >= 2
                                        && !(10 > Math.abs(lastSpacing - spacing))
                                        && !(Math.abs(lastSpacing - spacing) > 50)) {
                                    // With spacing 220 and lastSpacing 200, scale is 1.1; at
                                    // currentScale 2.9 and maxScale 3, currentScale is capped at 3
                                    // and scale becomes 3/2.9, about 1.034.
                                    float scale = (spacing / lastSpacing);
                                    lastSpacing = spacing;
                                    float previousScale = currentScale;
                                    currentScale *= scale;
                                    if (currentScale > maxScale) {
                                        currentScale = maxScale;
                                        scale = maxScale / previousScale;
                                    } else if (currentScale < minScale) {
                                        currentScale = minScale;
                                        scale = minScale / previousScale;
                                    }
                                    updateOverflow();
                                    // While the content fits the view on either axis, it is scaled
                                    // about the view center so it stays centered; otherwise it is
                                    // scaled about the finger midpoint.
                                    if(contentWidth * currentScale <= viewWidth || contentHeight * currentScale <= viewHeight) {
                                        imageMatrix.postScale(scale, scale, viewWidth / 2, viewHeight / 2);
                                        if(scale < 1f) {
                                            updateTranslation();
                                            if(scale < 1f) {
                                                centerImage();
                                            }
                                        }
                                    }else {
                                        PointF mid = computeMidPoint(event);
                                        imageMatrix.postScale(scale, scale, mid.x, mid.y);
                                        updateTranslation();
                                        if(scale < 1f) {
                                            // Shrinking about a finger point can open a gap at an
                                            // edge, so each axis is pulled back between -overflow
                                            // and 0.
                                            if(transX < -overflowX) {
                                                imageMatrix.postTranslate(-(transX + overflowX), 0);
                                            } else if(transX > 0) {
                                                imageMatrix.postTranslate(-transX, 0);
                                            }
                                            if(transY < -overflowY) {
                                                imageMatrix.postTranslate(0, -(transY + overflowY));
                                            } else if(transY > 0) {
                                                imageMatrix.postTranslate(0, -transY);
                                            }
                                        }
                                    }
                                    updateEdgeFlags();
                                }
                            }
                        }
                        break;

                    case MotionEvent.ACTION_UP:
                        // Lets onDraw keep moving the image with the last drag vector.
                        flinging = true;
                        touchMode = NONE;
                        // A release within 10 px of the down point on both axes counts as a tap.
                        int xDiff = (int) Math.abs(event.getX() - downPoint.x);
                        int yDiff = (int) Math.abs(event.getY() - downPoint.y);
                       // Any release, tap or drag, goes to the activity, and the early return
                       // skips setImageMatrix and invalidate below. The context must be a
                       // CircleImageDetailActivity.
                       if(imageType ==0) {
                           ((CircleImageDetailActivity)getContext()).viewOption(imageType);
                           return false;
                       }else if (xDiff < 10 && yDiff < 10)
                        {
                            long clickTime = System.currentTimeMillis();
                            // A second tap within 600 ms is a double tap, and cancelling the timer
                            // stops the pending single-tap finish.
                            if (clickTime - lastClickTime <= 600) {
                                pendingSingleTap = false;
                                if(timer != null)
                                    timer.cancel();
                                // Toggles between the fitted and the maximum zoom. From exactly 1
                                // with maxScale 3, the image is scaled by 3 about the view center;
                                // from any other zoom it returns to minScale.
                                if(currentScale == 1.0f) {
                                    float scale = maxScale / currentScale;
                                    imageMatrix.postScale(scale, scale, viewWidth / 2, viewHeight / 2);
                                    currentScale = maxScale;
                                }else {
                                    imageMatrix.postScale(minScale / currentScale, minScale / currentScale, viewWidth/ 2, viewHeight / 2);
                                    currentScale = minScale;
                                }
                                updateOverflow();
                                // A zero move that only clamps the translation to the new
                                // overflow.
                                translateWithinBounds(0, 0);
                                lastClickTime = 0;
                            } else {
                                // A first tap waits 600 ms. If no second tap comes, TimeHandler
                                // finishes the activity.
                                pendingSingleTap = true;
                                lastClickTime = clickTime;
                                if(timer != null)
                                    timer.cancel();
                                timer = new Timer();
                                timerTask = new Task();
                                timer.schedule(timerTask,600);
                            }
                            // After any tap that leaves the image at minimum zoom, it is
                            // re-centered.
                            if (currentScale == minScale) {
                                centerImage();
                            }
                        }
                        break;
                }

                // Every path except the imageType 0 release ends by applying the matrix.
                setImageMatrix(imageMatrix);
                invalidate();
                return false;
            }

        });
    }
    //the gesture listener for long press listener
    private class GestureListener extends GestureDetector.SimpleOnGestureListener{
        @Override
        public void onLongPress(MotionEvent e) {
            handleLongPress();
        }
    }
    /**
     * long press
     */
    private void handleLongPress() {
        // Also blocks TimeHandler, so a single-tap timer that is already running does not finish
        // the activity while the sheet is shown.
        longPressed = true;
        showSaveDialog();
    }
    /**
     * Runs on the Timer thread and only posts a message, so the view work happens on the handler's
     * thread, the one that built the view.
     */
    private class Task extends TimerTask {
        @Override
        public void run() {
            timeHandler.sendEmptyMessage(0);
        }
    }

    /**
     * Being static, it holds no implicit reference to the view; the WeakReference lets a view that
     * is gone be collected while a message is queued.
     */
    static class TimeHandler extends Handler{
        private final WeakReference<CircleScaleImageView2> viewRef;

        TimeHandler(CircleScaleImageView2 view){
            viewRef = new WeakReference<CircleScaleImageView2>(view);
        }

        @Override
        public void handleMessage(Message message) {
            if (longPressed)
                return;
            // A pending single tap finishes the hosting activity; otherwise the view performs a
            // click and calls the stored listener.
            if(pendingSingleTap) {
                CircleScaleImageView2 tapView = viewRef.get();
                if (tapView != null) {
                    ((Activity)tapView.getContext()).finish();
                }
            }   else {
                if (viewRef != null) {
                    CircleScaleImageView2 view = viewRef.get();
                    if (view != null) {
                        view.performClick();
                        if (view.clickListener != null) {
                            view.clickListener.onClick(view);
                        }
                    }
                }
            }
        }
    }

    /**
     *release the detector for gesture detect
     */
    public void releaseDetectors() {
        // After this, pinching uses the manual fallback path, and long press is no longer
        // detected.
        scaleDetector = null;
        gestureDetector = null;
    }


    /**
     * Scales back to minScale about the view center (from 3 down to 1 this posts a factor of 1/3),
     * then clamps, centers and redraws.
     */
    public void resetZoom() {
        updateTranslation();
        imageMatrix.postScale(minScale / currentScale, minScale / currentScale, viewWidth / 2, viewHeight / 2);
        currentScale = minScale;
        updateOverflow();
        translateWithinBounds(0, 0);
        centerImage();
        setImageMatrix(imageMatrix);
        invalidate();
    }

    /**
     * Always false during a gesture, so a caller does not treat a drag or pinch still in progress
     * as resting at minimum zoom.
     */
    public boolean isAtMinScale() {
        if(touchMode != NONE)
            return false;
        return currentScale == minScale;
    }

    /**
     * Fling step: each frame after release moves the image by flingVector times flingSpeed, and
     * the speed decays by 0.9 each time. ImageView.setImageMatrix invalidates when the matrix
     * changes, which brings the next frame.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(!flinging)
            return;
        float dx = flingVector.x * flingSpeed;
        float dy = flingVector.y * flingSpeed;
        // A step larger than the view in the positive direction is dropped without decaying the
        // speed.
        if(dx > viewWidth || dy > viewHeight)
            return;
        flingSpeed *= 0.9f;

        // With flingVector (20, 0) and speed 0.5, the steps are 10, 9, 8.1 and so on, until both
        // steps fall under 0.1 px and the motion stops.
        if(Math.abs(dx) < 0.1 && Math.abs(dy) < 0.1)
            return;

        translateWithinBounds(dx, dy);
        setImageMatrix(imageMatrix);
    }

    /**
     * Clamps a proposed move so the translation stays between -overflow and 0 on each axis. If the
     * image is narrower than the view, horizontal motion is dropped; if it is shorter, vertical
     * motion is dropped.
     */
    private void translateWithinBounds(float dx, float dy) {
        float newImageWidth = Math.round(contentWidth * currentScale);
        float newImageHeight = Math.round(contentHeight * currentScale);

        updateTranslation();
        if (newImageWidth < viewWidth) {
            if (transY + dy > 0)
                dy = -transY;
            else if (transY + dy < -overflowY)
                dy = -(transY + overflowY);

            dx = 0;

        } else if (newImageHeight < viewHeight) {
            // With transX -100, overflowX 2160 and dx 150, the sum 50 passes 0, so dx becomes 100
            // and the left edge lands exactly at 0.
            if (transX + dx > 0)
                dx = -transX;
            else if (transX + dx < -overflowX)
                dx = -(transX + overflowX);

            dy = 0;

        } else {
            if (transX + dx > 0)
                dx = -transX;
            else if (transX + dx < -overflowX)
                dx = -(transX + overflowX);

            if (transY + dy > 0)
                dy = -transY;
            else if (transY + dy < -overflowY)
                dy = -(transY + overflowY);
        }
        imageMatrix.postTranslate(dx, dy);
        updateEdgeFlags();
    }

    /**
     * Reads the current translation, then sets each flag from scratch.
     */
    private void updateEdgeFlags() {
        updateTranslation();
        //the actual image width in screen
        float newImageWidth = Math.round(contentWidth * currentScale);
        float newImageHeight = Math.round(contentHeight * currentScale);
        atBottomEdge = false;
        atTopEdge = false;
        atRightEdge = false;
        atLeftEdge = false;

        if (-transX < 10.0f) {
            atLeftEdge = true;
        }
        // The right edge counts as reached when the image's right side is within 10 px of the
        // view's right side, or when the image is no wider than the view.
        if ((newImageWidth >= viewWidth && newImageWidth + transX - viewWidth < 10) || (newImageWidth <= viewWidth && newImageWidth + (-transX) <= viewWidth)) {
            atRightEdge = true;
        }

        if (-transY < 10.0f) {
            atTopEdge = true;
        }

        if (Math.abs(-transY + viewHeight - newImageHeight) < 10.0f) {
            atBottomEdge = true;
        }
    }

    /**
     * Reduces to contentWidth*currentScale - viewWidth; at scale 3 in the example, overflowX is
     * 3240-1080 = 2160 and overflowY is 1620-1920 = -300.
     */
    private void updateOverflow() {
        overflowX = viewWidth * currentScale - viewWidth - redundantX * 2 * currentScale;
        overflowY = viewHeight * currentScale - viewHeight - redundantY * 2 * currentScale;
    }

    /**
     * Must run after any change to imageMatrix and before transX or transY are read, because they
     * are cached copies.
     */
    private void updateTranslation() {
        imageMatrix.getValues(matrixValues);
        transX = matrixValues[Matrix.MTRANS_X];
        transY = matrixValues[Matrix.MTRANS_Y];
    }

    /**
     * Moves the translation to -overflow/2, the middle of the clamp range. With overflowY -300,
     * transY becomes 150, which centers 1620 px of content in a 1920 px view. Corrections under
     * half a pixel are skipped.
     */
    private void centerImage() {
        if (Math.abs(transX + overflowX / 2) > 0.5f) {
            imageMatrix.postTranslate(-(transX + overflowX / 2), 0);
        }
        if (Math.abs(transY + overflowY / 2) > 0.5f) {
            imageMatrix.postTranslate(0, -(transY + overflowY / 2));
        }
    }

    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            // Claims the gesture as ZOOM, so ACTION_MOVE skips dragging while the detector scales.
            touchMode = ZOOM;
            return true;
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {

            // Each callback's factor is limited to between 0.95 and 1.05, so one event changes the
            // zoom by at most 5%.
            float scale = (float) Math.min(Math.max(.95f, detector.getScaleFactor()), 1.05);
            float previousScale = currentScale;
            currentScale *= scale;
            if (currentScale > maxScale) {
                currentScale = maxScale;
                scale = maxScale / previousScale;
            } else if (currentScale < minScale) {
                currentScale = minScale;
                scale = minScale / previousScale;
            }
            // Same formula as updateOverflow, applied inline.
            overflowX = viewWidth * currentScale - viewWidth - redundantX * 2 * currentScale;
            overflowY = viewHeight * currentScale - viewHeight - redundantY * 2 * currentScale;
            if(contentWidth * currentScale <= viewWidth || contentHeight * currentScale <= viewHeight) {
                imageMatrix.postScale(scale, scale, viewWidth / 2, viewHeight / 2);
                if(scale < 1f) {
                    imageMatrix.getValues(matrixValues);
                    float x = matrixValues[Matrix.MTRANS_X];
                    float y = matrixValues[Matrix.MTRANS_Y];
                    if(scale < 1f) {
                        // While the content is narrower than the view, only the vertical position
                        // is pulled back.
                        if (Math.round(contentWidth * currentScale) < viewWidth) {
                            if(y < -overflowY)
                                imageMatrix.postTranslate(0, -(y + overflowY));
                            else if(y > 0)
                                imageMatrix.postTranslate(0, -y);
                        } else {
                            if (x < -overflowX)
                                imageMatrix.postTranslate(-(x + overflowX), 0);
                            else if (x > 0)
                                imageMatrix.postTranslate(-x, 0);
                        }

                    }
                }
            }else {
                // Once the content exceeds the view on both axes, it scales about the pinch focus,
                // then corrects any edge gap that shrinking opened.
                imageMatrix.postScale(scale, scale, detector.getFocusX(), detector.getFocusY());
                imageMatrix.getValues(matrixValues);
                float x = matrixValues[Matrix.MTRANS_X];
                float y = matrixValues[Matrix.MTRANS_Y];
                if(scale < 1f) {
                    if(x < -overflowX)
                        imageMatrix.postTranslate(-(x + overflowX), 0);
                    else if(x > 0)
                        imageMatrix.postTranslate(-x, 0);
                    if(y < -overflowY)
                        imageMatrix.postTranslate(0, -(y + overflowY));
                    else if(y > 0)
                        imageMatrix.postTranslate(0, -y);
                }
            }
            return true;
        }
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        if(bm != null) {
            imageWidth = bm.getWidth();
            imageHeight = bm.getHeight();
        }
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        try {
            Bitmap bmp = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), uri);
            imageWidth = bmp.getWidth();
            imageHeight = bmp.getHeight();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        QLog.d(TAG, "the imageView width is " + viewWidth + "| height is " + viewHeight);
        // Fit scale: the smaller of the two ratios keeps the whole image visible; a 1000x500
        // bitmap in a 1080x1920 view gives min(1.08, 3.84) = 1.08.
        float scale = Math.min(viewWidth / imageWidth, viewHeight / imageHeight);
        QLog.d(TAG, "the image width is " + imageWidth + "| height is " + imageHeight);
        QLog.d(TAG, "the initial scale is " + scale);
        //the center of image is coincide with the center of image view
        imageMatrix.setScale(scale, scale);
        setImageMatrix(imageMatrix);
        currentScale = 1f;
        // The zoom at which the image is twice the view width; in the example 2160/1080 = 2, so
        // maxScale stays 3. maxScale never decreases.
        float maxScale2 = viewWidth * 2 / (imageWidth * scale);
        maxScale = Math.max(maxScale, maxScale2);
        redundantY = viewHeight - scale * imageHeight;
        redundantX = viewWidth - scale * imageWidth;
        redundantY /= 2.0f;
        redundantX /= 2.0f;
        QLog.d(TAG, "the reduntantX is " + redundantX + " | the reduntantY is " + redundantY);
        // Offsets the scaled image by half of each margin, which centers it in the view.
        imageMatrix.postTranslate(redundantX, redundantY);
        contentWidth = viewWidth - redundantX * 2;
        contentHeight = viewHeight - redundantY * 2;
        updateOverflow();
        setImageMatrix(imageMatrix);
    }

    private double distance(PointF p1, PointF p2) {
        return Math.sqrt(Math.pow(p1.x - p2.x, 2) + Math.pow(p1.y - p2.y, 2));
    }

    /** Determine the space between the first two fingers */
    private float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float)Math.sqrt(x * x + y * y);
    }

    /** Calculate the mid point of the first two fingers */
    private void setMidPoint(PointF point, MotionEvent event) {
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
    }

    /**
     * Like setMidPoint, but returns a new PointF instead of filling one in place.
     */
    private PointF computeMidPoint(MotionEvent event) {
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        return new PointF(x / 2, y / 2);
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        clickListener = l;
    }

    /**
     * Cancels only the pending task, so a queued single-tap finish will not fire; the Timer itself
     * is left as it is.
     */
    public void cancelTimerTask(){
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }
}
