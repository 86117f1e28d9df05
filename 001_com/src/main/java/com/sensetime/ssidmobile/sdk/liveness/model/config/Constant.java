/*
 * Default values read by the config builders in this package. Interface fields are implicitly
 * public static final, and because the interface is package-private they are visible only here.
 */
package com.sensetime.ssidmobile.sdk.liveness.model.config;

interface Constant {

    long TIMEOUT_MILLIS = 10000;

    long MIN_DETECT_MILLIS = 3000;

    long MOTION_TIMEOUT_MILLIS = 10000;

    /**
     * Only the reference is final; the array's elements can still be written.
     */
    int[] MOTIONS = {4, 8, 2, 1};

    boolean IS_DEFAKE = false;

    float LIVENESS_THRESHOLD = 0.9f;

    boolean ALLOW_HEAD_TILTED = false;

    boolean ALLOW_BROW_OCCLUSION = true;

    boolean ALLOW_EYE_OCCLUSION = false;

    boolean ALLOW_MOUTH_OCCLUSION = false;

    boolean ALLOW_EYE_CLOSE = false;

    boolean ALLOW_MOUTH_OPEN = false;

    boolean ALLOW_FACE_MASK = false;

    float DARK_THRESHOLD = 0.2f;

    float GLARE_THRESHOLD = 0.8f;

    float BLUR_THRESHOLD = 0.44f;

    boolean ALLOW_MULTI_TARGET = true;

}
