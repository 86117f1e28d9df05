/*
 * Rotates a view in 3D about its horizontal or vertical centre line over the run of the animation.
 * The caller passes size, direction and axis through setParams before each start. A listener is
 * told once, when the run passes its halfway point.
 */
package com.tencent.portfolio.transaction.ui;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class RollingOverAnimation extends Animation {
    private boolean mClockWise;
    private Camera mCamera = new Camera();
    private int mHeight;
    private RollingOverListener mListener;
    private boolean mListenerNotified;
    private Pivot mPivot;
    private int mWidth;

    public enum Pivot {
        X,
        Y
    }

    public interface RollingOverListener {
        void onIntermediateMoment(boolean clockWise);
    }

    public void setParams(int width, int height, boolean clockWise, Pivot pivot) {
        this.mClockWise = clockWise;
        this.mWidth = width;
        this.mHeight = height;
        this.mPivot = pivot;
        // Re-arms the halfway callback, so each run started after setParams notifies only once.
        this.mListenerNotified = false;
    }

    public void setRollBackListener(RollingOverListener listener) {
        this.mListener = listener;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        double degrees;
        super.applyTransformation(interpolatedTime, t);
        // Fires on the first frame at or past 0.5, even when no frame lands exactly on 0.5.
        if (interpolatedTime >= 0.5f && !this.mListenerNotified) {
            this.mListenerNotified = true;
            if (this.mListener != null) {
                this.mListener.onIntermediateMoment(this.mClockWise);
            }
        }
        // direction goes from 0 to 1 when counter-clockwise and from 1 to 0 when clockwise; for
        // example, clockwise at time 0.25 gives 0.75.
        float direction = Math.abs(interpolatedTime - (!this.mClockWise ? 0.0f : 1.0f));
        // Past 90 degrees another 180 is added, so 135 becomes 315, which turns the view's face
        // back toward the camera.
        if (((double) (direction * 180.0f)) >= 90.0d) {
            degrees = ((double) (direction * 180.0f)) + 180.0d;
        } else {
            degrees = (double) (direction * 180.0f);
        }
        Matrix mat = t.getMatrix();
        Math.abs(interpolatedTime - 0.5f);
        int centerX = this.mWidth;
        this.mCamera.save();
        if (Pivot.X.equals(this.mPivot)) {
            this.mCamera.rotateX((float) degrees);
            this.mCamera.getMatrix(mat);
            this.mCamera.restore();
            // The half-size shift before and after the camera matrix moves the rotation axis to
            // the middle of the view instead of its edge.
            mat.preTranslate(0.0f, (float) (-this.mHeight >> 1));
            mat.postTranslate(0.0f, (float) (this.mHeight >> 1));
        } else if (Pivot.Y.equals(this.mPivot)) {
            this.mCamera.rotateY((float) degrees);
            this.mCamera.getMatrix(mat);
            this.mCamera.restore();
            mat.preTranslate((float) (-this.mWidth >> 1), 0.0f);
            mat.postTranslate((float) (this.mWidth >> 1), 0.0f);
        }
    }
}
