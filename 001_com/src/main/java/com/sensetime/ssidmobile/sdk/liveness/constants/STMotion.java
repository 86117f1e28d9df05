/*
 * Action codes for interactive liveness, with -1 meaning no specific action. The other values are
 * distinct bits (1, 2, 4, 8), so they never overlap when combined as flags. RUNTIME retention
 * keeps the annotation visible to reflection.
 */
package com.sensetime.ssidmobile.sdk.liveness.constants;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.FIELD, ElementType.PARAMETER, ElementType.METHOD })
public @interface STMotion {

    /** 无具体动作类型 */
    int NONE = -1; // 无具体动作

    /** 眨眼动作 */
    int BLINK = 1; // 眨眼

    /** 张嘴动作 */
    int MOUTH = 2; // 张嘴

    /** 点头动作 */
    int NOD = 4; // 点头

    /** 摇头动作 */
    int YAW = 8; // 摇头

}
