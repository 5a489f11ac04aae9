/*
 * Runtime-retained marker for a type that carries one database name string, falling back to
 * "default" when not given.
 */
package com.uc.uwt.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 数据库名注解,用于配置数据库名
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface DbName {
    String value() default "default";
}
