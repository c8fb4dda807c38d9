/*
 * Runtime-retained method annotation that RxJava2CallAdapterFactory.retryCount reads, taking the
 * largest of its three elements as the retry count.
 */
package com.edu.android.network.provider.adapters.rxjava2.retry;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * How many times a failed call of this API method is run again by RxJava2CallAdapterFactory.
 * Callers name the count value, count or maxRetryCount; the largest given one applies.
 */
@Documented
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Retry {
    int value() default 0;

    int count() default 0;

    int maxRetryCount() default 0;
}
