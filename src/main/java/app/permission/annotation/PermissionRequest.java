/*
 * Marks a method whose call needs the listed runtime permissions. It is kept at runtime, and the
 * request code is 101 unless given.
 */
package app.permission.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * app.permission.annotation [注解]
 *
 * @描述: 使用注解的方式添加动态申请权限功能
 */

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface PermissionRequest {

    String [] value();
    int requestCode() default 101;
}
