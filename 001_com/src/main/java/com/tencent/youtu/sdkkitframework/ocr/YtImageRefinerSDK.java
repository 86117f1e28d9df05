/*
 * Decides, frame by frame, whether a camera preview shows a document that is sharp, found and
 * framed at the right size, and returns a status code with the detected type, side and warning
 * bits. One shared instance from getInstance holds the thresholds and three running counters. init
 * must run before detectFrame because it sets the guide rectangle, its area and the corner scale
 * that detection reads, and it also zeroes the counters. Each detectFrame call converts the frame
 * in native code and reads a blur score. It then detects corners in the whole frame and again in a
 * region around the guide, compares the corner quadrilateral's area with the guide's area, and
 * reports success only after several valid frames in a row.
 */
package com.tencent.youtu.sdkkitframework.ocr;

import android.graphics.Point;
import android.graphics.Rect;
import android.util.Log;

import com.tencent.youtu.sdk.ocr.imagerefiner.jni.ImageRefinerNative;

public class YtImageRefinerSDK {

    private static final String TAG = YtImageRefinerSDK.class.getSimpleName();
    private static final String IMAGE_REFINER_VERSION = "v1.0.1";
    private static final boolean ENABLE_LOG_DETECT_RESULT = true;

    /**
     * Status codes carried in DetectResult.errCode. NATIVE_ERROR is a base that is OR-ed with a
     * failing native return code, so a native result of 5 comes back as 0x2005. The values 0x3001
     * to 0x3004 and 0x5001 are the per-frame guidance outcomes of detectFrame.
     */
    public static class ErrorCode {
        public static final int SUCCEED = 0x0;
        public static final int PARAM_ERROR = 0x1001;
        public static final int NATIVE_ERROR = 0x2000;
        public static final int TOO_FAR = 0x3001;
        public static final int TOO_NEAR = 0x3002;
        public static final int TOO_BLUR = 0x3003;
        public static final int TARGET_NOT_FOUND = 0x3004;
        public static final int KEEP_STILL = 0x5001;
    }





    /**
     * detectFrame copies the native layer's first warningInfo slot into the result without
     * checking it against these values. UNSPECIFIED is 1 here, unlike in SideType and WarningFlag
     * where it is 0, so a zero detectType means OLD_VERSION, not unspecified.
     */
    public static class DetectType {
        public static final int OLD_VERSION = 0;

        public static final int UNSPECIFIED = 1;

        public static final int HORIZONTAL_SCREEN = 2;
        public static final int VERTICAL_SCREEN = 3;

        public static final int VIN = 4;
        public static final int PLATE = 5;

        public static final int ID_CARD = 6;
        public static final int BANK_CARD = 7;
        public static final int JSZ_CARD = 8;
        public static final int XSZ_CARD = 9;

    }

    public static class SideType {
        public static final int UNSPECIFIED = 0;

        public static final int FRONT = 1;

        public static final int BACK = 2;
    }

    /**
     * Single-bit flags that can be combined in one int; test each one with a bitwise AND, as the
     * DetectResult constructor does, so a value of 0x3 means both COVER and REFLECT.
     */
    public static class WarningFlag {
        public static final int UNSPECIFIED = 0x0;

        public static final int COVER = 0x1;

        public static final int REFLECT = 0x2;

        public static final int MISS = 0x4;

        public static final int COPY = 0x8;

        public static final int REMAKE = 0x10;
    }

    /**
     * Immutable outcome of one detectFrame call, built only through makeResult and makeErr.
     */
    public static class DetectResult {
        public final int errCode;
        public final int detectType;
        public final int sideType;
        public final int warningFlags;

        private DetectResult(int err, int detectType, int sideType, int warningFlags) {
            this.errCode = err;
            this.detectType = detectType;
            this.sideType = sideType;
            this.warningFlags = warningFlags;

            // With logging on, every result writes its type, side and flags to the log, including
            // the error results made by makeErr.
            if (ENABLE_LOG_DETECT_RESULT) {
                Log.i(TAG, "subject_ex: detectType = " + detectType);
                Log.i(TAG, "subject_ex: sideType = " + sideType);
                // Builds a label list from the set bits; every label except the COVER one begins
                // with a pipe, so flags 0x6 produce a string that starts with a pipe.
                String info = "";
                if ((warningFlags & WarningFlag.COVER) != 0) {
                    info += "遮挡";
                }
                if ((warningFlags & WarningFlag.REFLECT) != 0) {
                    info += "|反光";
                }
                if ((warningFlags & WarningFlag.MISS) != 0) {
                    info += "|缺失";
                }
                if ((warningFlags & WarningFlag.COPY) != 0) {
                    info += "|复印";
                }
                if ((warningFlags & WarningFlag.REMAKE) != 0) {
                    info += "|翻拍";
                }

                Log.i(TAG, "subject_ex: warningFlags = " + warningFlags + ", info = " + info);
            }
        }

        static DetectResult makeResult(int errCode, int detectType, int sideType, int warningFlags) {
            return new DetectResult(errCode, detectType, sideType, warningFlags);
        }


        /**
         * Used for parameter and native failures, where no detection took place; type, side and
         * flags fall back to their UNSPECIFIED values.
         */
        static DetectResult makeErr(int errCode) {
            return new DetectResult(errCode, DetectType.UNSPECIFIED, SideType.UNSPECIFIED, WarningFlag.UNSPECIFIED);
        }
    }

    /**
     * Shared instance; getInstance and clearInstance both lock the class, so concurrent first
     * calls build only one object.
     */
    private static YtImageRefinerSDK _instance = null;

    public synchronized static YtImageRefinerSDK getInstance() {
        if (_instance == null) {
            _instance = new YtImageRefinerSDK();
        }
        return _instance;
    }

    /**
     * Only drops the reference and does not call deInit; the next getInstance builds a fresh
     * object whose fields stay unset until init runs again.
     */
    public synchronized static void clearInstance() {
        if (_instance != null) {
            _instance = null;
        }
    }

    private double blurThreshold;                           // 清晰度阈值
    private double areaRatioLowerThreshold;                 // 面积比下限阈值
    private double areaRatioUpperThreshold;                 // 面积比上限阈值
    private int validFrameCountThreshold;                   // 有效帧数阈值
    private int blurCountThreshold;                         // 模糊数量阈值
    private int maxFocusCheckCount;                         // 最大对焦检测数量
    /**
     * These three counters carry state from one frame to the next; only init zeroes all three, and
     * the setters leave them untouched.
     */
    private int requestFocusCount;                          // 请求对焦的次数
    private int continueBlurCount;                          // 持久模糊检测的数量
    private int continueValidRatioCount;                    // 持久有效比例的数量
    private Rect targetPreviewRect;                         // 摄像区域位置
    /**
     * Guide area in pixels. With the init rectangle of 530 by 370 it is 196100, the denominator of
     * every area ratio.
     */
    private int rectSize;                                   // 摄像区域面积
    /**
     * Per-axis multipliers applied to detected corner coordinates before the area is computed;
     * (1,1) leaves them unchanged.
     */
    private Point ratio;                                    // 分辨比率

    private YtImageRefinerSDK() {

    }

    /**
     * Restores every threshold and counter to its default, then initialises the native layer with
     * mode and returns the native status unchanged. Calling it again mid-session also restarts the
     * blur, focus and stability counts.
     */
    public int init(String mode) {

        blurThreshold = 0.5f;
        areaRatioLowerThreshold = 0.5f;
        areaRatioUpperThreshold = 1.3f;
        validFrameCountThreshold = 4;
        blurCountThreshold = 5;
        maxFocusCheckCount = 4;
        requestFocusCount = 0;
        continueBlurCount = 0;
        continueValidRatioCount = 0;
        targetPreviewRect = new Rect(55, 55, 585, 425);
        rectSize = targetPreviewRect.width() * targetPreviewRect.height();
        ratio = new Point(1,1);
        // init native
        return ImageRefinerNative.nativeInit(mode);
    }

    public int deInit() {
        return ImageRefinerNative.nativeDeInit();
    }

    /**
     * imageBlurScore must have length 1 and receives the blur score. outputCorners must have
     * length 8 and receives four x,y corner pairs from the full-frame pass, not scaled by ratio.
     * width and height describe the YUV buffer, while reWidth and reHeight are passed to the
     * native detector. Any other array length returns PARAM_ERROR before native code runs.
     */
    public DetectResult detectFrame(byte[] managedYUV, int width, int height, double[] imageBlurScore, int[] outputCorners, int reWidth, int reHeight) {

        if (imageBlurScore.length != 1 || outputCorners.length != 8) {
            Log.e(TAG, "param error");
            return DetectResult.makeErr(ErrorCode.PARAM_ERROR);
        }

        // 1.convert yuv to rgb
        int ret = ImageRefinerNative.nativeYUV2RGB(managedYUV, width, height);
        if (ret != ErrorCode.SUCCEED) {
            Log.e(TAG, "yuv convert failed " + ret);
            return DetectResult.makeErr(ErrorCode.NATIVE_ERROR | ret);
        }

        boolean isBlur = false;
        // findTarget starts true and is cleared by blur or by a missed detection; isValidPosiiton
        // becomes true only when the region pass succeeds with an in-range area ratio.
        boolean findTarget = true;
        boolean isValidPosiiton = false;
        int detectType = DetectType.UNSPECIFIED;
        int sideType = SideType.UNSPECIFIED;
        int warningFlags = WarningFlag.UNSPECIFIED;
        double areaRatio = 0;

        // 2. get blur detect score
        double[] blurScores = new double[1];
        ret = ImageRefinerNative.nativeBlurDetectAll(blurScores);
        if (ret != ErrorCode.SUCCEED){
            Log.e(TAG, "detect all failed " + ret);
            return DetectResult.makeErr(ErrorCode.NATIVE_ERROR | ret);
        }
        imageBlurScore[0] = blurScores[0];
        Log.i(TAG, "blur score " + imageBlurScore[0] + " target score " + blurThreshold);


        int WarnningInfoSize = 3;
        int[] warningInfo = new int[WarnningInfoSize];

        // A frame counts as blurry only while focus rounds remain, and the negated comparison also
        // treats a NaN score as blurry. Blurry frames skip corner detection. Each run of more than
        // blurCountThreshold blurry frames (the 6th frame with the default 5) resets the run and
        // uses up one focus round. Once maxFocusCheckCount rounds (4 by default) are spent, blur
        // no longer blocks detection until init runs again.
        if (requestFocusCount < maxFocusCheckCount && !(imageBlurScore[0] > blurThreshold)) {
            isBlur = true;
            findTarget = false; // we have not found corners
            continueBlurCount++;
            if (continueBlurCount > blurCountThreshold) {
                continueBlurCount = 0;
                requestFocusCount++;
            }
        } else { // we have blur score value
            // A sharp frame, or any frame after the focus rounds are spent, breaks the run of
            // blurry ones, so the count starts over.
            continueBlurCount = 0;
            // call native code here and output a Rectangle
            double aspectRatio = 1.5;
            double edgeRatio = 2.0;


            // Search region around the guide rectangle. With the init rectangle (55,55,585,425) it
            // is x 33, y 44, width 848 and height 481, which is wider and taller than the guide
            // itself.
            final int ROI_CONSTANT_WITH = (int) ((targetPreviewRect.right - targetPreviewRect.left) * 1.6);
            final int ROI_CONSTANT_HEIGHT = (int) ((targetPreviewRect.bottom - targetPreviewRect.top) * 1.3);

            final int ROI_CONSTANT_X = (int)(targetPreviewRect.left * 0.6);

            final int ROI_CONSTANT_Y = (int)(targetPreviewRect.top * 0.8);

            int[] ROI_CONSTANT = new int[4];
            ROI_CONSTANT[0] = ROI_CONSTANT_X;
            ROI_CONSTANT[1] = ROI_CONSTANT_Y;
            ROI_CONSTANT[2] = ROI_CONSTANT_WITH;
            ROI_CONSTANT[3] = ROI_CONSTANT_HEIGHT;

            Log.i(TAG, "roi x: " + ROI_CONSTANT_X + ", roi y: " + ROI_CONSTANT_Y + ", roi w: " + ROI_CONSTANT_WITH + ", roi h: " + ROI_CONSTANT_HEIGHT);

            int[] emptyRect = {};
            // First pass over the whole frame with an empty region. A non-zero return is only
            // logged; the outcome is judged from outputCorners[0], where zero means no target.
            ret = ImageRefinerNative.nativeDetectFrame(emptyRect, outputCorners, reWidth, reHeight, warningInfo, aspectRatio, edgeRatio);
            if (ret != ErrorCode.SUCCEED) {
                Log.e(TAG, "detect corners failed " + ret);
            }
            if (outputCorners[0] == 0) {
                Log.d(TAG, "outputCorners TARGET_NOT_FOUND");
                findTarget = false;
            } else {
                // Type, side and flags are copied here because the second native call writes into
                // the same warningInfo array.
                detectType = warningInfo[0];
                sideType = warningInfo[1];
                warningFlags = warningInfo[2];

                int[] outputCorners2 = new int[8];
                // Second pass restricted to the search region, with reHeight passed as 0. Its
                // corners only decide whether the target also lies near the guide and are never
                // returned to the caller.
                ret = ImageRefinerNative.nativeDetectFrame(ROI_CONSTANT, outputCorners2, reWidth, 0, warningInfo, aspectRatio, edgeRatio);
                if (ret != ErrorCode.SUCCEED) {
                    Log.e(TAG, "roi detect corners failed " + ret);
                }
                // ajust corners
                Point p1 = new Point(outputCorners[0] * ratio.x, outputCorners[1] * ratio.y);
                Point p2 = new Point(outputCorners[2] * ratio.x, outputCorners[3] * ratio.y);
                Point p3 = new Point(outputCorners[4] * ratio.x, outputCorners[5] * ratio.y);
                Point p4 = new Point(outputCorners[6] * ratio.x, outputCorners[7] * ratio.y);

                Point[] corner = new Point[4];
                corner[0] = p1;
                corner[1] = p2;
                corner[2] = p3;
                corner[3] = p4;

                for (int i = 0; i < 4; i++) {
                    Log.d(TAG, "p" + i + ":" + corner[i].x + ", " + corner[i].y);
                }
                Log.d(TAG, "image: " + width + " , " + height);

                // decide position status
                double dist1 = Utils.distanceOf2Points(corner[0], corner[1]);
                double dist2 = Utils.distanceOf2Points(corner[1], corner[2]);
                double dist3 = Utils.distanceOf2Points(corner[2], corner[3]);
                double dist4 = Utils.distanceOf2Points(corner[3], corner[0]);

                // quadrilateral area from its side lengths (Brahmagupta)
                double p = ((dist1 + dist2) + (dist3 + dist4)) / 2;
                double detectedArea = Math.sqrt((p - dist1) * (p - dist2) * (p - dist3) * (p - dist4));
                areaRatio = detectedArea / rectSize;

                // When the region pass finds nothing, a ratio above the upper threshold still
                // leads to TOO_NEAR. Any other ratio, including a small one, is reported as
                // TARGET_NOT_FOUND rather than TOO_FAR.
                if(outputCorners2[0] == 0) {
                    if(areaRatio > areaRatioUpperThreshold){
                        Log.w(TAG, "Too near be farer real ratio:" + areaRatio + " target: " + areaRatioUpperThreshold);
                        isValidPosiiton = false;
                    }else {
                        Log.d(TAG, "ROI TARGET_NOT_FOUND");
                        findTarget = false;
                    }
                }else {

                    if (areaRatio < areaRatioLowerThreshold) {
                        Log.w(TAG, "Too far be closer real ratio:" + areaRatio + " target: " + areaRatioLowerThreshold);
                        isValidPosiiton = false;
                    } else if (areaRatio > areaRatioUpperThreshold) {
                        Log.w(TAG, "Too near be farer real ratio:" + areaRatio + " target: " + areaRatioUpperThreshold);
                        isValidPosiiton = false;
                    } else {
                        isValidPosiiton = true;
                    }
                }
            }
        }

        // Success needs validFrameCountThreshold valid frames in a row. With the default of 4,
        // frames one to three return KEEP_STILL and the fourth returns SUCCEED; the counter is not
        // reset on success, so later valid frames keep returning SUCCEED.
        if (findTarget && isValidPosiiton) {
            continueValidRatioCount++;
            if (continueValidRatioCount >= validFrameCountThreshold) {
                return DetectResult.makeResult(ErrorCode.SUCCEED, detectType, sideType, warningFlags);
            }
            Log.d(TAG, "Keep position " + continueValidRatioCount + " : " + validFrameCountThreshold);
            return DetectResult.makeResult(ErrorCode.KEEP_STILL, detectType, sideType, warningFlags);
        }
        // Any frame that is blurry, has no target or is badly sized breaks the streak.
        continueValidRatioCount = 0;

        // Outcomes are checked in priority order: blur first, then a missing target, then distance
        // judged by the area ratio.
        if (isBlur) {
            return DetectResult.makeResult(ErrorCode.TOO_BLUR, detectType, sideType, warningFlags);
        }

        if (!findTarget) {
            return DetectResult.makeResult(ErrorCode.TARGET_NOT_FOUND, detectType, sideType, warningFlags);
        }

        if (!isValidPosiiton) {
            if (areaRatio < areaRatioLowerThreshold) {
                return DetectResult.makeResult(ErrorCode.TOO_FAR, detectType, sideType, warningFlags);
            } else if (areaRatio > areaRatioUpperThreshold) {
                return DetectResult.makeResult(ErrorCode.TOO_NEAR, detectType, sideType, warningFlags);
            }
        }
        return DetectResult.makeResult(ErrorCode.SUCCEED, detectType, sideType, warningFlags);
    }


    public double getBlurThreshold() {
        return blurThreshold;
    }

    /**
     * Threshold setters affect only later frames, and none of them clears the running counters.
     */
    public void setBlurThreshold(double blurThreshold) {
        this.blurThreshold = blurThreshold;
    }

    public void setMaxFocusCheckCount(int maxFocusCheckCount) {
        this.maxFocusCheckCount = maxFocusCheckCount;
    }

    public void setValidFrameCountThreshold(int validFrameCountThreshold) {
        this.validFrameCountThreshold = validFrameCountThreshold;
    }

    public void setBlurCountThreshold(int blurCountThreshold) {
        this.blurCountThreshold = blurCountThreshold;
    }

    public double getAreaRatioLowerThreshold() {
        return areaRatioLowerThreshold;
    }

    public void setAreaRatioLowerThreshold(double areaRatioLowerThreshold) {
        this.areaRatioLowerThreshold = areaRatioLowerThreshold;
    }

    public double getAreaRatioUpperThreshold() {
        return areaRatioUpperThreshold;
    }

    public void setAreaRatioUpperThreshold(double areaRatioUpperThreshold) {
        this.areaRatioUpperThreshold = areaRatioUpperThreshold;
    }

    /**
     * Returns the stored Rect itself. Editing it moves the search region but leaves rectSize at
     * the old area, because only setTargetPreviewRect recomputes it.
     */
    public Rect getTargetPreviewRect() {
        return targetPreviewRect;
    }

    public void setTargetPreviewRect(Rect targetPreviewRect) {
        this.targetPreviewRect = targetPreviewRect;
        rectSize = this.targetPreviewRect.width() * this.targetPreviewRect.height();
    }

    public void setRatio(Point point) {
        this.ratio = point;
    }

    public static String version() {
        return IMAGE_REFINER_VERSION;
    }

}
