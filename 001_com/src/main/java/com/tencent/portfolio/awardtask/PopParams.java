/*
 * Package-private holder of popup timing, dismissal flags and style; unset fields stay zero or
 * false.
 */
package com.tencent.portfolio.awardtask;

class PopParams {
    int durationSeconds;
    long delayMillis;
    boolean dismissOnTouch;
    boolean autoDismiss;
    int style;
}
