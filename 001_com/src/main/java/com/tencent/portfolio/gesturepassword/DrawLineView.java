/*
 * Records a gesture pattern as the user drags across the grid nodes and draws the path into an
 * off-screen bitmap, which onDraw copies to the screen. Touch handling builds a string of node
 * indices in passwordBuffer and a list of node pairs already joined. Each move clears the bitmap,
 * redraws the joined pairs and adds a loose line from the last node to the finger. On release, the
 * string goes to the obtain callback when no stored hash is set; otherwise it is hashed with MD5
 * and compared with the stored hash. A delayed runnable on the main thread then clears the
 * drawing. setNodesAndCallback must be called before touches arrive, because hit tests use its
 * node list and release calls its callback.
 */
package com.tencent.portfolio.gesturepassword;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.foundation.cipher.TPMD5;
import com.tencent.portfolio.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class DrawLineView extends View {
    /**
     * Posted after release to wipe the selection and lines; it is removed again on the next
     * touch-down so an old timer cannot clear a new gesture.
     */
    Runnable clearRunnable;
    private Paint paint;
    private Point lastPoint;
    /**
     * Node pairs joined so far, replayed by redrawLines after each clear of the bitmap.
     */
    private List<Pair<Point, Point>> drawnPairs;
    private Bitmap bitmap;
    private Canvas canvas;
    /**
     * MD5 hash to compare against; when it is empty, a finished pattern goes to obtainCallBack
     * instead of being checked.
     */
    private String password;
    private StringBuffer passwordBuffer;
    private GesturePasswordObtainCallBack obtainCallBack;
    private Handler handler;
    private List<Point> nodePoints;
    private GesturePasswordCheckedCallBack checkedCallBack;

    public DrawLineView(Context context) {
        super(context);
        this.clearRunnable = new Runnable() {
            @Override
            public void run() {
                DrawLineView.this.reset();
                DrawLineView.this.invalidate();
            }
        };
        int vScreenWidth = ScreenUtils.getScreenWidth(context);
        // The drawing bitmap is a square with the screen width as its side, the same size
        // ContentView gives both views.
        this.bitmap = Bitmap.createBitmap(vScreenWidth, vScreenWidth, Bitmap.Config.ARGB_8888);
        this.canvas = new Canvas();
        this.canvas.setBitmap(this.bitmap);
        this.paint = new Paint(4);
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeWidth(10.0f);
        this.paint.setColor(Color.rgb(4, 115, 157));
        this.paint.setAntiAlias(true);
        this.drawnPairs = new ArrayList();
        this.passwordBuffer = new StringBuffer();
        // Runnables posted here run on the main thread, where the view can be invalidated.
        this.handler = new Handler(Looper.getMainLooper());
    }

    public void setNodesAndCallback(List<Point> nodePoints, GesturePasswordObtainCallBack callback) {
        // A null list or null callback leaves the earlier values in place.
        if (nodePoints != null && callback != null) {
            this.nodePoints = nodePoints;
            this.obtainCallBack = callback;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(this.bitmap, 0.0f, 0.0f, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Cancelling the pending clear and resetting first means a quick new touch starts
                // from an empty pattern.
                this.handler.removeCallbacks(this.clearRunnable);
                reset();
                this.lastPoint = findNodeAt((int) event.getX(), (int) event.getY());
                if (this.lastPoint != null) {
                    this.lastPoint.setSelected(true);
                    this.passwordBuffer.append(this.lastPoint.getIndex());
                }
                break;
            case MotionEvent.ACTION_UP:
                if (TextUtils.isEmpty(this.password)) {
                    // redrawLines removes the loose line to the finger, leaving only node-to-node
                    // segments until the clear. A first-entry or matched pattern is cleared after
                    // 500 ms; a mismatch stays on screen for 2000 ms.
                    redrawLines();
                    this.handler.postDelayed(this.clearRunnable, 500);
                    this.obtainCallBack.onPasswordObtained(this.passwordBuffer.toString());
                } else if (checkPassword(this.password, this.passwordBuffer.toString())) {
                    redrawLines();
                    this.handler.postDelayed(this.clearRunnable, 500);
                } else {
                    redrawLines();
                    this.handler.postDelayed(this.clearRunnable, 2000);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Every move starts from a clean bitmap holding only the joined pairs, so the
                // previous loose line disappears.
                redrawLines();
                Point point = findNodeAt((int) event.getX(), (int) event.getY());
                // A drag that began outside any node takes the first node it reaches as its start.
                if (this.lastPoint == null) {
                    if (point != null) {
                        this.lastPoint = point;
                        this.lastPoint.setSelected(true);
                        this.passwordBuffer.append(this.lastPoint.getIndex());
                    }
                    break;
                } else if (point == null) {
                    this.canvas.drawLine(this.lastPoint.getCenterX(), this.lastPoint.getCenterY(), event.getX(), event.getY(), this.paint);
                    invalidate();
                    break;
                } else if (point.isSelected()) {
                    this.canvas.drawLine(this.lastPoint.getCenterX(), this.lastPoint.getCenterY(), event.getX(), event.getY(), this.paint);
                    invalidate();
                    break;
                } else {
                    // A node skipped over between the last and current node is selected as well
                    Point midPoint = findMidpointNode(this.lastPoint, point);
                    // With no node in between, the segment is joined directly, and the reached
                    // node becomes the anchor for the next move.
                    if (midPoint == null) {
                        this.canvas.drawLine(this.lastPoint.getCenterX(), this.lastPoint.getCenterY(), point.getCenterX(), point.getCenterY(), this.paint);
                        invalidate();
                        this.drawnPairs.add(new Pair(this.lastPoint, point));
                        this.lastPoint = point;
                        this.lastPoint.setSelected(true);
                        this.passwordBuffer.append(this.lastPoint.getIndex());
                        break;
                    } else {
                        // When a node is found in between, two segments are recorded and its index
                        // is appended before the reached node's index; for example, dragging from
                        // 1 to 3 with node 2 found between them gives "123".
                        this.canvas.drawLine(this.lastPoint.getCenterX(), this.lastPoint.getCenterY(), midPoint.getCenterX(), midPoint.getCenterY(), this.paint);
                        this.canvas.drawLine(midPoint.getCenterX(), midPoint.getCenterY(), point.getCenterX(), point.getCenterY(), this.paint);
                        invalidate();
                        this.drawnPairs.add(new Pair(this.lastPoint, midPoint));
                        this.drawnPairs.add(new Pair(midPoint, point));
                        midPoint.setSelected(true);
                        this.passwordBuffer.append(midPoint.getIndex());
                        this.lastPoint = point;
                        this.lastPoint.setSelected(true);
                        this.passwordBuffer.append(this.lastPoint.getIndex());
                        break;
                    }
                }
        }
        return true;
    }

    private Point findNodeAt(int x, int y) {
        if (this.nodePoints != null) {
            for (Point node : this.nodePoints) {
                // Right and bottom edges are exclusive, the first node that contains the point is
                // returned, and touches in the inset gaps hit no node.
                if (x >= node.getLeftX() && x < node.getRightX() && y >= node.getTopY() && y < node.getBottomY()) {
                    return node;
                }
            }
        }
        return null;
    }

    // Returns the node lying halfway between the two given nodes, if there is one
    private Point findMidpointNode(Point p1, Point p2) {
        if (p1 == null || p2 == null) {
            return null;
        }
        int centerX = 0;
        int centerY = 0;
        // Each branch takes the integer halfway point of the two centres on the axes where they
        // differ; for example, centres at x 180 and 900 give 180 + 720 / 2 = 540. If the centres
        // coincide, no branch runs and the lookup is made at (0, 0).
        if (Math.abs(p1.getCenterX() - p2.getCenterX()) > 0 && Math.abs(p1.getCenterY() - p2.getCenterY()) == 0) {
            centerX = p1.getCenterX() > p2.getCenterX() ? p2.getCenterX() + (p1.getCenterX() - p2.getCenterX()) / 2 : p1.getCenterX() + (p2.getCenterX() - p1.getCenterX()) / 2;
            centerY = p1.getCenterY();
        } else if (Math.abs(p1.getCenterX() - p2.getCenterX()) == 0 && Math.abs(p1.getCenterY() - p2.getCenterY()) > 0) {
            centerX = p1.getCenterX();
            centerY = p1.getCenterY() > p2.getCenterY() ? p2.getCenterY() + (p1.getCenterY() - p2.getCenterY()) / 2 : p1.getCenterY() + (p2.getCenterY() - p1.getCenterY()) / 2;
        } else if (Math.abs(p1.getCenterX() - p2.getCenterX()) > 0 && Math.abs(p1.getCenterY() - p2.getCenterY()) > 0) {
            centerX = p1.getCenterX() > p2.getCenterX() ? p2.getCenterX() + (p1.getCenterX() - p2.getCenterX()) / 2 : p1.getCenterX() + (p2.getCenterX() - p1.getCenterX()) / 2;
            centerY = p1.getCenterY() > p2.getCenterY() ? p2.getCenterY() + (p1.getCenterY() - p2.getCenterY()) / 2 : p1.getCenterY() + (p2.getCenterY() - p1.getCenterY()) / 2;
        }
        return findNodeAt(centerX, centerY);
    }

    private void redrawLines() {
        if (this.canvas != null && this.drawnPairs != null) {
            // PorterDuff CLEAR with colour 0 sets every pixel of the bitmap to transparent.
            this.canvas.drawColor(0, PorterDuff.Mode.CLEAR);
            for (Pair<Point, Point> pair : this.drawnPairs) {
                this.canvas.drawLine(pair.first.getCenterX(), pair.first.getCenterY(), pair.second.getCenterX(), pair.second.getCenterY(), this.paint);
            }
            invalidate();
        }
    }

    private void reset() {
        // Clears the digits, joined pairs, bitmap and selection flags, but not lastPoint;
        // ACTION_DOWN sets lastPoint again right after calling this.
        if (this.passwordBuffer.length() > 0) {
            this.passwordBuffer.delete(0, this.passwordBuffer.length());
        }
        if (this.drawnPairs != null) {
            this.drawnPairs.clear();
        }
        if (this.canvas != null) {
            this.canvas.drawColor(0, PorterDuff.Mode.CLEAR);
        }
        if (this.nodePoints != null) {
            for (Point node : this.nodePoints) {
                node.setSelected(false);
            }
        }
    }

    // Compares the stored MD5 hash with the hash of the entered pattern
    private boolean checkPassword(String storedHash, String input) {
        // With no checked callback registered, the result is always false, so release takes the
        // 2000 ms mismatch path.
        if (this.checkedCallBack == null) {
            return false;
        }
        boolean vPasswordSame = false;
        if (!TextUtils.isEmpty(storedHash)) {
            // The input is hashed with TPMD5.md5String, the same routine the setup screen uses
            // before saving, so both values are compared in the same form.
            vPasswordSame = storedHash.equals(TPMD5.md5String(input));
        }
        if (vPasswordSame) {
            this.checkedCallBack.onPasswordMatched();
        } else {
            this.checkedCallBack.onPasswordMismatched();
        }
        return vPasswordSame;
    }

    /**
     * Reports the outcome of checking a pattern against the stored hash.
     */
    public interface GesturePasswordCheckedCallBack {
        void onPasswordMatched();

        void onPasswordMismatched();
    }

    /**
     * Receives the raw index string of a pattern drawn while no stored hash is set.
     */
    public interface GesturePasswordObtainCallBack {
        void onPasswordObtained(String s);
    }
}
