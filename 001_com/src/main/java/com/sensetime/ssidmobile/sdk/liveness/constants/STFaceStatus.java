/*
 * Integer codes from 0 to 19 that say why a face is not yet usable. They cover still detecting,
 * not found, occlusion of a named feature, a position off in one of six directions, a failed
 * head-pose angle, too dark, glare, blur, closed eyes, an open mouth, or several faces. CLASS
 * retention keeps the annotation in class files but not visible to reflection at runtime.
 */
package com.sensetime.ssidmobile.sdk.liveness.constants;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.CLASS)
@Target({ ElementType.METHOD, ElementType.PARAMETER, ElementType.FIELD, ElementType.LOCAL_VARIABLE })
public @interface STFaceStatus {

    int ST_PHASE_STATUS_DETECTING = 0;
    int ST_PHASE_STATUS_NOT_FOUND = 1;
    int ST_PHASE_STATUS_OCCLUSION_BROW = 2;
    int ST_PHASE_STATUS_OCCLUSION_EYE = 3;
    int ST_PHASE_STATUS_OCCLUSION_NOSE = 4;
    int ST_PHASE_STATUS_OCCLUSION_MOUTH = 5;
    int ST_PHASE_STATUS_OCCLUSION_CHEEK = 6;
    int ST_PHASE_STATUS_POSITION_BACKWARD = 7;
    int ST_PHASE_STATUS_POSITION_FORWARD = 8;
    int ST_PHASE_STATUS_POSITION_UP = 9;
    int ST_PHASE_STATUS_POSITION_DOWN = 10;
    int ST_PHASE_STATUS_POSITION_LEFT = 11;
    int ST_PHASE_STATUS_POSITION_RIGHT = 12;
    int ST_PHASE_STATUS_HEADPOSE_ANGLE_FAIL = 13;
    int ST_PHASE_STATUS_OVER_DARK = 14;
    int ST_PHASE_STATUS_OVER_GLARE = 15;
    int ST_PHASE_STATUS_TOO_BLUR = 16;
    int ST_PHASE_STATUS_EYE_CLOSE = 17;
    int ST_PHASE_STATUS_MOUTH_OPEN = 18;
    int ST_PHASE_STATUS_MULTIPLE_FACE = 19;

}
