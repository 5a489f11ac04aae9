/*
 * Method annotation kept at runtime, so reflection can read its single string value, which
 * defaults to "default".
 */
package com.sydenex.base.comm;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 方法描述注解，运行时可读取
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface MethodDescription {
    String value()  default "default";
}
