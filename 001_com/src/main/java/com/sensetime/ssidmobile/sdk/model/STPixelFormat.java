package com.sensetime.ssidmobile.sdk.model;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Pixel format definition
 */
@IntDef({STPixelFormat.GRAY8, STPixelFormat.YUV420P, STPixelFormat.NV12, STPixelFormat.NV21, STPixelFormat.BGRA8888, STPixelFormat.BGR888})
@Retention(RetentionPolicy.SOURCE)
public @interface STPixelFormat {
    /**
     * 0
     * GRAY8
     */
    int GRAY8 = 0;
    /**
     * YUV 420P
     * <pre>
     * W * H  Y     3-plane
     * W/2*H/2  U   position = width * height
     * W/2*H/2  V   position = width * height + (width * height >> 2)
     * </pre>
     */
    int YUV420P = 1;
    /**
     * YUV 420
     * <pre>
     * W * H  Y     2-plane
     * W*H    U/V   position=width * height
     * W*H/4  U/V   odd num is U´s  position , position ++      even num is V´s  position ,position ++
     * </pre>
     */
    int NV12 = 2;
    /**
     * YUV semi-planar, 8 bits per component, one plane for Y followed by one plane with
     * Cr and Cb interleaved with a 2x2 subsampling ratio
     * <pre>
     * W * H  Y     2-plane
     * W*H    V/U   position=width * height
     * W*H/4  V/U   odd num is U´s  position , position ++      even num is V´s  position ,position ++
     * </pre>
     */
    int NV21 = 3;
    /**
     * 4 bytes per pixel
     */
    int BGRA8888 = 4;
    /**
     * 3 bytes per pixel
     */
    int BGR888 = 5;
}
