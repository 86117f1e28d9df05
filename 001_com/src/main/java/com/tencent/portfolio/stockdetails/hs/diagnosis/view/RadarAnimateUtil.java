/*
 * Runs a chain of animations on the radar view for one info key. A 1000 ms scan fades out over its
 * last fifth. A 500 ms zoom then drives a progress value and a full-turn angle. Only when warn
 * info was flagged and the view still exists, a 500 ms alpha pulse starts 500 ms after the zoom
 * ends. Each stage reads the view once from the weak reference, pushes values into it and
 * invalidates it on every frame. Running animators are kept in per-stage maps keyed by the info so
 * isAnimating can report them.
 */
package com.tencent.portfolio.stockdetails.hs.diagnosis.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

import com.tencent.foundation.utility.QLog;

import java.lang.ref.WeakReference;
import java.util.HashMap;

class RadarAnimateUtil {

    /**
     * A weak reference, so a pending chain does not keep the view alive; each stage reads it once
     * when it starts.
     */
    private WeakReference<DiagnosisOverviewInfoView2> viewRef;
    /**
     * Keyed by the info instance. RadarDataViewInfo as shown overrides neither equals nor
     * hashCode, so a lookup needs the same object that started the chain. The zoom stage's
     * animator goes into rotateAnimators.
     */
    private HashMap<RadarDataViewInfo, ValueAnimator> scanAnimators;
    private HashMap<RadarDataViewInfo, ValueAnimator> rotateAnimators;
    private HashMap<RadarDataViewInfo, ValueAnimator> alphaAnimators;

    /**
     * True from the start of the scan until the chain finishes. It also covers the 500 ms delay
     * before the alpha stage, when no map entry is present.
     */
    private boolean animating = false;

    RadarAnimateUtil(DiagnosisOverviewInfoView2 view) {
        viewRef = new WeakReference<>(view);
        scanAnimators = new HashMap<>();
        rotateAnimators = new HashMap<>();
        alphaAnimators = new HashMap<>();
    }

    /**
     * One field shared by all chains: the value from the latest animateRadar call decides whether
     * any chain that finishes its zoom stage goes on to the alpha stage.
     */
    private boolean hasWarnInfo = false;

    void animateRadar(RadarDataViewInfo info, boolean hasWarnInfo) {
        QLog.de("RadarAnimateUtil", "animateRadar:调用，开启整体的雷达图动画效果");
        this.hasWarnInfo = hasWarnInfo;
        startScanAnimation(1000, info);
    }


    /**
     * True if the flag is set or if any of the three animators for this info has been started and
     * not yet ended.
     */
    boolean isAnimating(RadarDataViewInfo info) {
        boolean scanning, rotating, alphaAnimating;
        ValueAnimator scanAnimator = scanAnimators.get(info);
        scanning = scanAnimator != null && scanAnimator.isStarted();

        ValueAnimator rotateAnimator = rotateAnimators.get(info);
        rotating = rotateAnimator != null && rotateAnimator.isStarted();

        ValueAnimator alphaAnimator = alphaAnimators.get(info);
        alphaAnimating = alphaAnimator != null && alphaAnimator.isStarted();

        return animating || scanning || rotating || alphaAnimating;
    }

    private void startScanAnimation(int duration, final RadarDataViewInfo info) {
        // The flag is set and the view is told it is scanning before start; the animator is
        // registered in the map after start.
        animating = true;
        final ValueAnimator scanAnimator = ValueAnimator.ofFloat(0f, 1f);
        final DiagnosisOverviewInfoView2 overview = viewRef.get();
        scanAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The captured view was already collected when this step began, so the animator is
                // ended early. The end listener skips the view calls in that case.
                if (overview == null) {
                    scanAnimator.end();
                } else {
                    float percentString = Float.parseFloat(animation.getAnimatedValue().toString());
                    //当percent >0.8 然后渐变消失
                    float dismissAlphaPercent = 1f;
                    // Alpha stays 1 until 0.8 and then falls linearly to 0 at 1.0; at 0.9 it is 1
                    // - 0.1/0.2 = 0.5.
                    if (percentString >= 0.8) {
                        dismissAlphaPercent = 1 - ((percentString - 0.8f) / (1 - 0.8f));
                    }
                    overview.setRotateDismissAlphaPercent(dismissAlphaPercent);
                    overview.invalidate();
                }
            }
        });

        scanAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Removes the finished animator and moves on to the zoom stage even when the view
                // is gone; that stage then ends on its first frame.
                scanAnimators.remove(info);
                if (overview != null) overview.setScanning(false);
                QLog.de("RadarAnimateUtil","setScanning为false，第一个扫描动画结束");
                startZoomAnimation(500,info);
            }
        });
        QLog.de("RadarAnimateUtil","setScanning为true，第一个扫描动画开启");
        if (overview != null) overview.setScanning(true);
        scanAnimator.setDuration(duration).start();
        scanAnimators.put(info, scanAnimator);
    }
    private void startZoomAnimation(int duration , final RadarDataViewInfo info){
        final ValueAnimator scanAnimator = ValueAnimator.ofFloat(0f, 1f);
        final DiagnosisOverviewInfoView2 overview = viewRef.get();
        scanAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // As in the scan stage. A missing view also makes the end listener below clear
                // animating and skip the alpha stage.
                if (overview == null) {
                    scanAnimator.end();
                } else {
                    float percentString = Float.parseFloat(animation.getAnimatedValue().toString());
                    QLog.de("RadarAnimateUtil","startZoomAnimation调用，设置percent为:"+percentString);
                    overview.setAnimatePercent(percentString);
                    // The angle is one full turn scaled by progress, so 0.25 gives π/2.
                    overview.setAnimateAngle(percentString*(2*Math.PI));
                    overview.invalidate();
                }
            }
        });
        scanAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Stays true only when the alpha stage will follow, to cover the 500 ms delay;
                // otherwise the chain is over.
                animating = hasWarnInfo && overview != null;
                // The zoom animator was stored in rotateAnimators, so this removes it.
                rotateAnimators.remove(info);
                if (overview != null) overview.setRotating(false);
                QLog.de("RadarAnimateUtil","startZoomAnimation onAnimationEnd，第二个旋转动画结束");
                if(hasWarnInfo && overview != null){
                    QLog.de("RadarAnimateUtil","hasWarnInfo为true，需要展示告警icon的渐变动画");
                    overview.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            startAlphaAnimation(500, info);
                        }
                    }, 500);
                }else{
                    QLog.de("RadarAnimateUtil","hasWarnInfo为false，告警icon的渐变动画不需要单独开启");
                }
            }
        });
        QLog.de("RadarAnimateUtil","startZoomAnimation调用，第二个旋转动画开始");
        scanAnimator.setDuration(duration).start();
        if (overview != null) overview.setRotating(true);
        rotateAnimators.put(info, scanAnimator);
    }
    private void startAlphaAnimation(int duration , final RadarDataViewInfo info){
        final ValueAnimator scanAnimator = ValueAnimator.ofFloat(0f, 1f);
        final DiagnosisOverviewInfoView2 overview = viewRef.get();
        scanAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (overview == null) {
                    scanAnimator.end();
                } else {
                    float percentString = Float.parseFloat(animation.getAnimatedValue().toString());
                    float alphaPercent = 0;
                    // A V-shaped pulse: 1 at the start, 0 at the midpoint and back to 1 at the
                    // end; 0.25 gives 0.5.
                    if(percentString >= 0.5){
                        alphaPercent = (percentString - 0.5f)/0.5f;
                    }else{
                        alphaPercent = (0.5f - percentString)/0.5f;
                    }
                    overview.setAlphaPercent(alphaPercent);
                    QLog.de("RadarAnimateUtil","startAlphaAnimation调用，设置percent为:"+alphaPercent);
                    overview.invalidate();
                }
            }
        });
        scanAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // This is the last stage, so the chain is finished.
                animating = false;
                alphaAnimators.remove(info);
                if (overview != null) overview.setAlphaAnimating(false);
                QLog.de("RadarAnimateUtil","startAlphaAnimation onAnimationEnd，第三个渐变动画结束");
            }
        });
        QLog.de("RadarAnimateUtil","startAlphaAnimation调用，第三个渐变动画开始");
        scanAnimator.setDuration(duration).start();
        if (overview != null) overview.setAlphaAnimating(true);
        alphaAnimators.put(info, scanAnimator);
    }
}
