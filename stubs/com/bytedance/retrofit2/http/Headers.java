/* Stand-in for ByteDance retrofit2's @Headers (not served): fixed "Name: value" headers. */
package com.bytedance.retrofit2.http;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Headers {
    String[] value() default {};

    /** Same as value (callers write either). */
    String[] a() default {};
}
