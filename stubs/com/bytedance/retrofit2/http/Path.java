/* Stand-in for ByteDance retrofit2's @Path (not served): replaces {name} in the relative url. */
package com.bytedance.retrofit2.http;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Target(ElementType.PARAMETER)
@Retention(RetentionPolicy.RUNTIME)
public @interface Path {
    String value() default "";

    /** Same as value (callers write either). */
    String a() default "";
    boolean encode() default true;
}
