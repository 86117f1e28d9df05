/*
 * Runtime-visible class annotation read by TDFModuleInfo; TDFModuleManager registers the module
 * under each alias and then under name, and the first registration of a key wins.
 */
package com.tencent.tdf.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * TDFModule 用于声明Module对象注册到TDFModuleManager时使用的名称及别名
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface TDFModule {
    String name();
    String[] aliases() default {};
}
