/*
 * A per-frame quality gate sits between the silent liveness state and the action state. update()
 * reads the pose, shelter and tracked-face data stored by the silent state and runs a fixed chain
 * of checks on the first face: framing margin, pupil distance, frame-to-frame rectangle overlap,
 * shelter, head angles, mouth, eyes and mean gray level. Any failure sends a "not_pass" UI tip,
 * resets the consecutive-pass counter and hands control back to the silent state. Only after
 * enough consecutive passing frames does it publish the best image and the quality numbers, then
 * switch currentState to the action state.
 */
package com.tencent.youtu.sdkkitframework.liveness;

import android.graphics.Rect;

import com.tencent.youtu.liveness.YTFaceTracker;
import com.tencent.youtu.sdkkitframework.common.WeJson;
import com.tencent.youtu.sdkkitframework.common.YTImageData;
import com.tencent.youtu.sdkkitframework.common.YtLogger;
import com.tencent.youtu.sdkkitframework.common.YtSdkConfig;
import com.tencent.youtu.sdkkitframework.framework.YtFSM;
import com.tencent.youtu.sdkkitframework.framework.YtFSMBaseState;
import com.tencent.youtu.sdkkitframework.framework.YtSDKKitCommon;
import com.tencent.youtu.ytposedetect.jni.YTPoseDetectJNIInterface;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * currentState chooses the route in moveToNextState(): SILENT_STATE means "keep checking", and any
 * other value means "leave now". continuousPassCount counts consecutive good frames.
 */
public class PbcFaceQualityState extends YtFSMBaseState {
    /**
     * This is static, so a value loaded by updateSDKSetting() on any instance applies to every
     * instance.
     */
    public static int continuousQualityNumThreshold = 10;
    /**
     * Head-angle limits are handed unchanged to FaceGeometry.isPoseCorrect().
     */
    public float yawThreshold = 25f, pitchThreshold = 25f, rollThreshold = 25f;
    /**
     * Eyes pass only when each eye ratio is strictly greater than its threshold, and the mouth
     * passes only when its ratio is strictly less than closeMouthThreshold.
     */
    public float closeEyeLeftThreshold = 0.22f, closeEyeRightThreshold = 0.22f;
    public float closeMouthThreshold = 0.38f;
    /**
     * This is the minimum share of the current face rectangle that must overlap the previous
     * frame's rectangle for the frame to count as steady.
     */
    public float stableRoiThreshold = 0.9f;
    public int continuousPassCount;
    public YtSDKKitCommon.StateNameHelper.StateClassName currentState;
    public boolean needPbcFaceQuality, needLocalFaceBestImage;
    public boolean needCloseTimeout = false;
    public boolean needReplaceActionBestImage = true;
    /**
     * The pupil distance is in image pixels and truncated to an int before it is compared. The
     * gray bounds are inclusive, so a mean of exactly 85 or 200 passes.
     */
    public int minPupillaryDistance = 90;
    public int maxFaceRectMeanGray = 200;
    public int minFaceRectMeanGray = 85;
    public int localFaceBestImageQuality = 90;

    /**
     * The rectangle of the last frame that reached the shake check. The first such frame has
     * nothing to compare with, so it can never be judged as shaking.
     */
    public Rect previousFaceRect = null;

    /**
     * The measured values from the latest checks, which are serialized as JSON once the gate
     * passes. A field keeps its old value when a later frame stops before reaching the check that
     * sets it.
     */
    public static class QualityResult{
        public float leftEyeRatio;
        public float rightEyeRatio;
        public float mouthRatio;
        public int pupilDistance;
        public float shakeRatio;
        public int faceMeanGray;
    }
    public final QualityResult qualityResult = new QualityResult();
    /**
     * Each eye ratio is the distance between one pair of landmark points divided by the distance
     * between another pair. For example, with 40 for the first pair and 10 for the second, 10/40 =
     * 0.25 > 0.22 passes. Both ratios are stored in qualityResult whatever the outcome.
     */
    public final boolean checkEyesOpen(YTFaceTracker.TrackedFace face) {
        float[] pointsTrack = face.faceShape;
        float dis1, dis2;
        dis1 = (float) Math.sqrt((pointsTrack[32] - pointsTrack[40]) * (pointsTrack[32] - pointsTrack[40]) + (pointsTrack[33] - pointsTrack[41]) * (pointsTrack[33] - pointsTrack[41]));
        dis2 = (float) Math.sqrt((pointsTrack[36] - pointsTrack[44]) * (pointsTrack[36] - pointsTrack[44]) + (pointsTrack[37] - pointsTrack[45]) * (pointsTrack[37] - pointsTrack[45]));
        float leftRes = dis2 / dis1;
        qualityResult.leftEyeRatio = leftRes;

        dis1 = (float) Math.sqrt((pointsTrack[56] - pointsTrack[48]) * (pointsTrack[56] - pointsTrack[48]) + (pointsTrack[57] - pointsTrack[49]) * (pointsTrack[57] - pointsTrack[49]));
        dis2 = (float) Math.sqrt((pointsTrack[52] - pointsTrack[60]) * (pointsTrack[52] - pointsTrack[60]) + (pointsTrack[53] - pointsTrack[61]) * (pointsTrack[53] - pointsTrack[61]));
        float rightRes = dis2 / dis1;
        qualityResult.rightEyeRatio = rightRes;

        // On failure, the scores and thresholds are logged as comma-joined strings, left ratio
        // first.
        boolean qualityRes = leftRes > closeEyeLeftThreshold && rightRes > closeEyeRightThreshold;
        if (!qualityRes) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("quality_type", "eye_close");
                jsonObject.put("quality_score", leftRes + "," + rightRes);
                jsonObject.put("quality_thr", closeEyeLeftThreshold + "," + closeEyeRightThreshold);
            } catch (JSONException e) {
                YtLogger.e("PbcFaceQualityState", "make log json error", e);
            }
            YtLogger.o("PbcFaceQualityState", jsonObject.toString());
        }
        return qualityRes;

    }

    /**
     * The vertical gap between the averages of two landmark pairs is divided by a horizontal
     * landmark span. For example, a gap of 15 over a span of 50 gives 0.3, which is below 0.38, so
     * the mouth passes.
     */
    public final boolean checkMouthClosed(YTFaceTracker.TrackedFace face) {
        float[] pointsTrack = face.faceShape;

        float disY = Math.abs((pointsTrack[129] + pointsTrack[109]) / 2 - (pointsTrack[119] + pointsTrack[97]) / 2);
        float disX = Math.abs(pointsTrack[90] - pointsTrack[102]);
        float res = disY / disX;
        qualityResult.mouthRatio = res;
        // A JSONException while building the log only logs an error. The pass result is returned
        // either way.
        boolean qualityRes = res < closeMouthThreshold;
        if (!qualityRes) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("quality_type", "mouth_cLose");
                jsonObject.put("quality_score", res);
                jsonObject.put("quality_thr", closeMouthThreshold);
            } catch (JSONException e) {
                YtLogger.e("PbcFaceQualityState", "make log json error", e);
            }
            YtLogger.o("PbcFaceQualityState", jsonObject.toString());
        }
        return qualityRes;
    }

    @Override
    public void enterFirst() {
        YtLogger.o("PbcFaceQualityState", makeStateInfo("PbcFaceQualityState", 1));
    }

    @Override
    public void enter() {
        super.enter();
    }

    @Override
    public void exit() {
        super.exit();
    }


    /**
     * Each time the state is loaded it starts over in checking mode with a zero pass count.
     */
    @Override
    public void loadStateWith(String preStateName, JSONObject preStateData, YtSdkConfig mCurrentSetting) {
        super.loadStateWith(preStateName, preStateData, mCurrentSetting);
        currentState = YtSDKKitCommon.StateNameHelper.StateClassName.SILENT_STATE;
        continuousPassCount = 0;
    }

    /**
     * While checking, control goes back to the silent state through transitNextRound, and a -1
     * result is reported through sendFSMTransitError. Once currentState is set to the action
     * state, transitNow is used instead.
     */
    @Override
    public void moveToNextState() {
        super.moveToNextState();
        if (currentState == YtSDKKitCommon.StateNameHelper.StateClassName.SILENT_STATE) {
            int res = YtFSM.getInstance().transitNextRound(YtSDKKitCommon.StateNameHelper.classNameOfState(currentState));
            if (res == -1) {
                sendFSMTransitError(YtSDKKitCommon.StateNameHelper.classNameOfState(currentState));
            }
        } else {
            YtFSM.getInstance().transitNow(YtSDKKitCommon.StateNameHelper.classNameOfState(currentState));
        }
    }

    /**
     * Posts a "ui_action" / "ui_tips" pair to the FSM event stream.
     */
    public final void sendUiEvent(String uiAction, String uiTips) {
        HashMap<String, Object> uiEvent = new HashMap<String, Object>();
        uiEvent.put("ui_action", uiAction);
        uiEvent.put("ui_tips", uiTips);

        YtFSM.getInstance().sendFSMEvent(uiEvent);
    }

    /**
     * Every early return below goes through moveToNextState(). A frame that fails resets
     * continuousPassCount, so the passes must come from consecutive frames.
     */
    @Override
    public void update(YTImageData image, long time) {
        super.update(image, time);
        // While paused with needCloseTimeout set, a pause event is sent and the call waits 30 ms.
        // It then returns without running any checks or changing state.
        if (needCloseTimeout && isPause.get()) {
            YtFSM.getInstance().sendFSMEvent(new HashMap<String, Object>() {{
                put("fsm_state_pause", YtSDKKitCommon.StateNameHelper.StateClassName.PBC_FACE_QUALITY_STATE);
                put("ui_tips", "msg_fsm_pause");
            }});
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                YtLogger.e("PbcFaceQualityState", "Thread sleep error", e);
            }
            return;
        }
        YTFaceTracker.TrackedFace[] faces;
        // A currentState other than SILENT_STATE was set by an earlier call, so the frame is only
        // used to move on.
        if (currentState != YtSDKKitCommon.StateNameHelper.StateClassName.SILENT_STATE) {
            moveToNextState();
            return;
        }
        // With needPbcFaceQuality off, the whole chain is skipped and the code goes straight to
        // the action-state switch at the end.
        if (needPbcFaceQuality) {
            // The pose, shelter and face data come from the silent state's stored state data, so
            // that state must have handled the frame first.
            YtFSMBaseState silentDetectState = YtFSM.getInstance().getStateByName(YtSDKKitCommon.StateNameHelper.classNameOfState(YtSDKKitCommon.StateNameHelper.StateClassName.SILENT_STATE));
            int poseState = (int) silentDetectState.getStateDataBy("pose_state");
            int shelterState = (int) silentDetectState.getStateDataBy("shelter_state");

            // Only pose_state values 0 and 9 go on to the remaining checks.
            if (poseState != 0 && poseState != 9) {
                continuousPassCount = 0;
                moveToNextState();
                return;
            }

            faces = (YTFaceTracker.TrackedFace[]) silentDetectState.getStateDataBy("face_status");
            if (faces == null || faces.length <= 0) {
                continuousPassCount = 0;
                moveToNextState();
                return;
            }
            // Only the first tracked face is checked.
            YTFaceTracker.TrackedFace face = faces[0];
            // The face rectangle must keep a 25-pixel margin from every edge. For example, with an
            // image 640 wide and rect.right = 620, 620 + 25 = 645 > 640, so the face is reported
            // as incomplete.
            Rect rect = face.faceRect;
            //check truncate
            if (rect.left < 25 || rect.top < 25 || (rect.right + 25) > image.width || (rect.bottom + 25) > image.height) {
                continuousPassCount = 0;
                sendUiEvent("not_pass", "fl_incomplete_face");
                this.moveToNextState();
                return;
            }
            float[] pointsTrack = face.faceShape;
            // The Euclidean distance between two landmark points is truncated to an int.
            qualityResult.pupilDistance = (int) Math.sqrt(Math.pow(pointsTrack[176] - pointsTrack[178], 2) + Math.pow(pointsTrack[177] - pointsTrack[179], 2));
            if (qualityResult.pupilDistance < minPupillaryDistance) {
                YtLogger.o("PbcFaceQualityState", "pupilDis not pass, threshold:" + qualityResult.pupilDistance);
                continuousPassCount = 0;
                sendUiEvent("not_pass", "fl_pose_closer");
                this.moveToNextState();
                return;
            }
            boolean bShaking = false;
            Rect curRect = face.faceRect;
            if (previousFaceRect == null) {
                previousFaceRect = curRect;
            } else {
                // previousFaceRect is updated before the zero-size guard, so a degenerate
                // rectangle still becomes the baseline for the next frame.
                Rect roiRes = FaceGeometry.overlapRect(curRect, previousFaceRect);
                previousFaceRect = curRect;
                if (curRect.height() != 0 && curRect.width() != 0) {
                    // The overlap area is divided by the current area. For example, a 90x90
                    // overlap on a 100x100 face gives 8100/10000 = 0.81 < 0.9, which means
                    // shaking, and shakeRatio = sqrt(1 - 0.81) ≈ 0.436.
                    float fRatioRoi = Math.abs((float) roiRes.width() * roiRes.height() / (float) curRect.height() / (float) curRect.width());
                    qualityResult.shakeRatio = (float) Math.sqrt(1.0 - fRatioRoi);
                    if (fRatioRoi < stableRoiThreshold) {
                        bShaking = true;
                        YtLogger.o("PbcFaceQualityState", "face shaking:" + fRatioRoi);
                    }
                }
            }
            if (bShaking) {
                continuousPassCount = 0;
                sendUiEvent("not_pass", "fl_act_screen_shaking");
                this.moveToNextState();
                return;
            }
            // Any nonzero shelter state fails. FaceGeometry.shelterTips maps the state code to the
            // tip that is shown.
            if (shelterState != 0) {
                continuousPassCount = 0;
                sendUiEvent("not_pass", FaceGeometry.shelterTips(shelterState));
                this.moveToNextState();
                return;
            }
            if (!FaceGeometry.isPoseCorrect(face, yawThreshold, pitchThreshold, rollThreshold)) {
                YtLogger.o("PbcFaceQualityState", "correctionFace  angle not pass, threshold y:" + yawThreshold + "|p=" + pitchThreshold + "|r=" + rollThreshold);
                continuousPassCount = 0;
                sendUiEvent("not_pass", "fl_pose_incorrect");
                this.moveToNextState();
                return;
            }
            // The mouth is checked before the eyes, so a frame that fails both reports only the
            // mouth tip.
            if (!checkMouthClosed(face)) {
                continuousPassCount = 0;
                sendUiEvent("not_pass", "fl_close_mouth");
                this.moveToNextState();
                return;
            }
            if (!checkEyesOpen(face)) {
                continuousPassCount = 0;
                sendUiEvent("not_pass", "fl_pose_open_eye");
                this.moveToNextState();
                return;
            }

            //check light
            {
                // The native mean-gray call takes the rectangle as left, top, width, height in
                // floats, not as right and bottom.
                float[] faceRect = new float[4];
                faceRect[0] = face.faceRect.left;
                faceRect[1] = face.faceRect.top;
                faceRect[2] = face.faceRect.width();
                faceRect[3] = face.faceRect.height();
                qualityResult.faceMeanGray = YTPoseDetectJNIInterface.calcFaceRectMeanGray(image.imgData, image.width, image.height, faceRect);
                // A face that is too dark is reported before one that is too bright. The two
                // bounds only conflict if the minimum is set above the maximum.
                if (qualityResult.faceMeanGray < minFaceRectMeanGray) {
                    continuousPassCount = 0;
                    sendUiEvent("not_pass", "fl_face_too_dark");
                    this.moveToNextState();
                    return;
                }

                if (qualityResult.faceMeanGray > maxFaceRectMeanGray) {
                    continuousPassCount = 0;
                    sendUiEvent("not_pass", "fl_face_too_bright");
                    this.moveToNextState();
                    return;
                }
            }


            // For example, with a threshold of 10, frames 1 through 9 send "pass" with
            // "fl_pose_keep" and stay in checking mode, and the 10th consecutive passing frame
            // continues below.
            continuousPassCount += 1;
            if (continuousPassCount < continuousQualityNumThreshold) {
                sendUiEvent("pass", "fl_pose_keep");
                this.moveToNextState();
                return;
            }
            Rect cur_rect = face.faceRect;
            int rect_left = cur_rect.left;
            int rect_width = cur_rect.width();
            int rect_height = face.faceRect.height();

            //获取faceBestImage用于本地二次质量检测
            if (needLocalFaceBestImage) {
                // The current frame is encoded to JPEG at localFaceBestImageQuality and posted
                // together with its width and height.
                byte[] bgrData = image.bgr2JPEG(localFaceBestImageQuality);
                HashMap<String, Object> best_image = new HashMap<>();
                best_image.put("face_best_image", new BotFaceQualityState.FaceImage(bgrData, image.width, image.height));
                best_image.put("ui_action", "pass");
                YtFSM.getInstance().sendFSMEvent(best_image);
            }

            // The raw frame and its landmarks are handed to the native pose detector as its best
            // frame.
            if (needReplaceActionBestImage) {
                YTPoseDetectJNIInterface.setBestFrame(image.imgData, image.width, image.height, face.faceShape);
            }

            HashMap<String, Object> pbc_face_quality = new HashMap<>();
            // qualityResult is serialized with WeJson and posted as a string.
            pbc_face_quality.put("pbc_face_quality_result", new WeJson().toJson(qualityResult));
            YtFSM.getInstance().sendFSMEvent(pbc_face_quality);

        }
        // This is reached either after the pass threshold or when needPbcFaceQuality is off.
        // Setting currentState here makes moveToNextState() use transitNow toward the action
        // state.
        currentState = YtSDKKitCommon.StateNameHelper.StateClassName.ACTION_STATE;
        continuousPassCount = 0;
        moveToNextState();
    }

    @Override
    public void reset() {
        super.reset();
        continuousPassCount = 0;
        currentState = YtSDKKitCommon.StateNameHelper.StateClassName.SILENT_STATE;
    }

    /**
     * Only keys present in the setting overwrite a field, and the others keep their current
     * values. Keys are read in order, so a JSONException on one key skips every key after it while
     * the earlier ones stay applied.
     */
    @Override
    public void updateSDKSetting(JSONObject newSDKSetting) {
        super.updateSDKSetting(newSDKSetting);
        try {
            if (newSDKSetting.has("pbc_quality_close_eye_left_threshold")) {
                closeEyeLeftThreshold = (float) newSDKSetting.getDouble("pbc_quality_close_eye_left_threshold");
            }
            if (newSDKSetting.has("pbc_quality_close_eye_right_threshold")) {
                closeEyeRightThreshold = (float) newSDKSetting.getDouble("pbc_quality_close_eye_right_threshold");
            }
            if (newSDKSetting.has("pbc_quality_close_mouth_threshold")) {
                closeMouthThreshold = (float) newSDKSetting.getDouble("pbc_quality_close_mouth_threshold");
            }
            if (newSDKSetting.has("pbc_secondary_yaw_threshold")) {
                yawThreshold = (float) newSDKSetting.getDouble("pbc_secondary_yaw_threshold");
            }
            if (newSDKSetting.has("pbc_secondary_pitch_threshold")) {
                pitchThreshold = (float) newSDKSetting.getDouble("pbc_secondary_pitch_threshold");
            }
            if (newSDKSetting.has("pbc_secondary_roll_threshold")) {
                rollThreshold = (float) newSDKSetting.getDouble("pbc_secondary_roll_threshold");
            }
            if (newSDKSetting.has("need_pbc_face_quality")) {
                needPbcFaceQuality = newSDKSetting.getBoolean("need_pbc_face_quality");
            }
            if (newSDKSetting.has("need_local_face_best_image")) {
                needLocalFaceBestImage = newSDKSetting.getBoolean("need_local_face_best_image");
            }
            // This writes the static threshold shared by all instances.
            if (newSDKSetting.has("pbc_continuous_quality_num_threshold")) {
                continuousQualityNumThreshold = newSDKSetting.getInt("pbc_continuous_quality_num_threshold");
            }
            if (newSDKSetting.has("pbc_need_close_timeout")) {
                needCloseTimeout = newSDKSetting.getBoolean("pbc_need_close_timeout");
            }
            if (newSDKSetting.has("pbc_stable_roi_threshold")) {
                stableRoiThreshold = (float) newSDKSetting.getDouble("pbc_stable_roi_threshold");
            }
            if (newSDKSetting.has("pbc_max_face_rect_mean_gray_value")) {
                maxFaceRectMeanGray = newSDKSetting.getInt("pbc_max_face_rect_mean_gray_value");
            }
            if (newSDKSetting.has("pbc_min_face_rect_mean_gray_value")) {
                minFaceRectMeanGray = newSDKSetting.getInt("pbc_min_face_rect_mean_gray_value");
            }
            if (newSDKSetting.has("pbc_min_pupillary_distance")) {
                minPupillaryDistance = newSDKSetting.getInt("pbc_min_pupillary_distance");
            }
            if (newSDKSetting.has("need_replace_action_best_image")) {
                needReplaceActionBestImage = newSDKSetting.getBoolean("need_replace_action_best_image");
            }
            if (newSDKSetting.has("local_face_best_image_quality")) {
                localFaceBestImageQuality = newSDKSetting.getInt("local_face_best_image_quality");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
