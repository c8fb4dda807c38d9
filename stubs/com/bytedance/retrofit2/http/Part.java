/* Stand-in for ByteDance retrofit2's @Part (not served): a part of a @Multipart body; value or a is its name. */
package com.bytedance.retrofit2.http;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Target(ElementType.PARAMETER)
@Retention(RetentionPolicy.RUNTIME)
public @interface Part {
    String value() default "";

    /** Same as value (callers write either). */
    String a() default "";
    String encoding() default "binary";
}
