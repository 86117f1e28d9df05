/*
 * Runtime-visible method marker read by TDFBaseModule; an empty name means the Java method name is
 * used, and isAsync is stored alongside.
 */
package com.tencent.tdf.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * TDFMethod 用于标记模块中可被调用的方法
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface TDFMethod {
    String name() default "";
    boolean isAsync() default false;
}
