/*
 * All five int elements default to 0, so a caller may set any one of them, and value allows the
 * short form @Retry(2); with none set, the factory reads 0.
 */
package com.edu.classroom.base.network.adapters.rxjava2.retry;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * How many times a failed call of this classroom API method is run again by the classroom
 * RxJava2CallAdapterFactory. Callers name the count value, a, count, retryCount or times; the
 * largest given one applies.
 */
@Documented
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Retry {
    int value() default 0;

    int a() default 0;

    int count() default 0;

    int retryCount() default 0;

    int times() default 0;
}
