// Stand-in for the Hippy UI framework's @HippyControllerProps: marks a view property setter of a controller.
package com.tencent.mtt.hippy.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface HippyControllerProps {
    String NUMBER = "number";
    String STRING = "string";
    String BOOLEAN = "boolean";
    String MAP = "map";

    String name();

    String defaultType() default "";

    double defaultNumber() default 0;

    String defaultString() default "";

    boolean defaultBoolean() default false;
}
