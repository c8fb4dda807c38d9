/* Stand-in for ByteDance retrofit2's @GET (not served): an HTTP GET; value or a is the relative url (empty with @Url). */
package com.bytedance.retrofit2.http;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface GET {
    String value() default "";

    /** Same as value (callers write either). */
    String a() default "";
}
